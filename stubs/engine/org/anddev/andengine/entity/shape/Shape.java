/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Position, scale, rotation, colour, velocity/acceleration and shape modifiers. Local point p is
 * shown at (x, y) + rotate(rotationCenter, scale(scaleCenter, p)); rotation is in degrees, clockwise
 * on screen (y down); both centres default to the middle of the shape. Each update applies
 * acceleration and velocity (px/s, unless setUpdatePhysics(false)), then runs the modifiers (also when
 * invisible).
 */
public abstract class Shape extends Entity implements IShape {
	protected float mX;
	protected float mY;
	private float mRotation = 0;
	private float mRotationCenterX = Float.NaN;
	private float mRotationCenterY = Float.NaN;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX = Float.NaN;
	private float mScaleCenterY = Float.NaN;
	private float mAlpha = 1;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;
	private boolean mUpdatePhysics = true;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	protected Shape(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	// Position and size

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public abstract void setWidth(float pWidth);

	public abstract void setHeight(float pHeight);

	@Override
	public float getWidthScaled() {
		return getWidth() * mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return getHeight() * mScaleY;
	}

	// Rotation and scale

	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return mScaleX;
	}

	@Override
	public float getScaleY() {
		return mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	// Alpha and blending (stored only)

	@Override
	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	/**
	 * AndEngine's Shape keeps the three colour values for drawing, whereas this stub drops them,
	 * so only alpha changes through setColor.
	 */
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		// Nothing is drawn: only the alpha, which callers read back, is kept.
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	// Velocity and acceleration

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setVelocity(final float pVelocity) {
		setVelocity(pVelocity, pVelocity);
	}

	public void setVelocityX(final float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		mAccelerationX = pAccelerationX;
		mAccelerationY = pAccelerationY;
	}

	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		mUpdatePhysics = pUpdatePhysics;
	}

	// Modifiers

	@Override
	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	@Override
	public boolean removeShapeModifier(final IShapeModifier pShapeModifier) {
		return mShapeModifiers.remove(pShapeModifier);
	}

	/** Stops all modifiers; the shape stays where they left it. */
	@Override
	public void clearShapeModifiers() {
		mShapeModifiers.clear();
	}

	// Coordinates, touch and collision

	private float rotationCenterX() {
		return Float.isNaN(mRotationCenterX) ? getWidth() / 2 : mRotationCenterX;
	}

	private float rotationCenterY() {
		return Float.isNaN(mRotationCenterY) ? getHeight() / 2 : mRotationCenterY;
	}

	private float scaleCenterX() {
		return Float.isNaN(mScaleCenterX) ? getWidth() / 2 : mScaleCenterX;
	}

	private float scaleCenterY() {
		return Float.isNaN(mScaleCenterY) ? getHeight() / 2 : mScaleCenterY;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float sx = scaleCenterX() + (pX - scaleCenterX()) * mScaleX;
		final float sy = scaleCenterY() + (pY - scaleCenterY()) * mScaleY;
		final double angle = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float dx = sx - rotationCenterX();
		final float dy = sy - rotationCenterY();
		return new float[] { mX + rotationCenterX() + dx * cos - dy * sin, mY + rotationCenterY() + dx * sin + dy * cos };
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float dx = pX - mX - rotationCenterX();
		final float dy = pY - mY - rotationCenterY();
		final float rx = rotationCenterX() + dx * cos + dy * sin;
		final float ry = rotationCenterY() - dx * sin + dy * cos;
		return new float[] { scaleCenterX() + (rx - scaleCenterX()) / mScaleX, scaleCenterY() + (ry - scaleCenterY()) / mScaleY };
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
	}

	/** Overlap of the axis-aligned bounds of both transformed rectangles. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// AndEngine tests the transformed rectangles themselves, but this stub compares their
		// axis-aligned bounds, which are larger for rotated shapes, so two rotated shapes can
		// collide here where AndEngine finds no overlap.
		final float[] a = sceneBounds(this);
		final float[] b = sceneBounds(pOtherShape);
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private static float[] sceneBounds(final IShape pShape) {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : new float[][] { { 0, 0 }, { pShape.getWidth(), 0 }, { 0, pShape.getHeight() }, { pShape.getWidth(), pShape.getHeight() } }) {
			final float[] p = pShape.convertLocalToSceneCoordinates(corner[0], corner[1]);
			bounds[0] = Math.min(bounds[0], p[0]);
			bounds[1] = Math.min(bounds[1], p[1]);
			bounds[2] = Math.max(bounds[2], p[0]);
			bounds[3] = Math.max(bounds[3], p[1]);
		}
		return bounds;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	// Update

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mUpdatePhysics) {
			mVelocityX += mAccelerationX * pSecondsElapsed;
			mVelocityY += mAccelerationY * pSecondsElapsed;
			mX += mVelocityX * pSecondsElapsed;
			mY += mVelocityY * pSecondsElapsed;
		}
		if (!mShapeModifiers.isEmpty()) {
			for (final IShapeModifier modifier : mShapeModifiers.toArray(new IShapeModifier[0])) {
				if (mShapeModifiers.contains(modifier)) { // a listener may have cleared it
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						mShapeModifiers.remove(modifier);
					}
				}
			}
		}
	}
}
