/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.engine.camera;

/**
 * setCenter (and the chase shape) only sets a target; each update moves the camera towards it by at
 * most maxVelocity * seconds per axis, kept inside the bounds when they are enabled. No zooming: the
 * zoom factor stays 1.
 */
public class SmoothCamera extends Camera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	/** Called by the game as setMaxVelocityX(maxVelocityX, maxVelocityY). */
	public void setMaxVelocityX(final float pMaxVelocityX, final float pMaxVelocityY) {
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
	}

	public float getZoomFactor() {
		return 1;
	}

	public void setBounds(final float pBoundsMinX, final float pBoundsMaxX, final float pBoundsMinY, final float pBoundsMaxY) {
		mBoundsMinX = pBoundsMinX;
		mBoundsMaxX = pBoundsMaxX;
		mBoundsMinY = pBoundsMinY;
		mBoundsMaxY = pBoundsMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		float targetX = mTargetCenterX;
		float targetY = mTargetCenterY;
		if (mBoundsEnabled) {
			targetX = clamp(targetX, mBoundsMinX + getWidth() / 2, mBoundsMaxX - getWidth() / 2);
			targetY = clamp(targetY, mBoundsMinY + getHeight() / 2, mBoundsMaxY - getHeight() / 2);
		}
		final float stepX = mMaxVelocityX * pSecondsElapsed;
		final float stepY = mMaxVelocityY * pSecondsElapsed;
		super.setCenter(getCenterX() + clamp(targetX - getCenterX(), -stepX, stepX), getCenterY() + clamp(targetY - getCenterY(), -stepY, stepY));
	}

	/** When the range is empty (bounds smaller than the camera) the middle of the bounds is used. */
	private static float clamp(final float pValue, final float pMin, final float pMax) {
		if (pMin > pMax) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin, Math.min(pMax, pValue));
	}
}
