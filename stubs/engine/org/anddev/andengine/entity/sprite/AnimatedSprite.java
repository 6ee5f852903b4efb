/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A sprite showing one tile of its TiledTextureRegion (the current tile index lives in the region).
 * animate(...) shows the first tile at once; durations are in ms, one per frame of the tile range.
 * A loop count N plays the range N times (0 counts as once), then stops on the last tile and calls
 * the listener.
 */
public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private static final int LOOP_FOREVER = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mPlaysLeft;
	private long mAnimationDuration;
	private float mAnimationProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	public int getCurrentTileIndex() {
		return getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		getTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		animate(pFrameDurations, 0, getTextureRegion().getTileCount() - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		animate(pFrameDurations, 0, getTextureRegion().getTileCount() - 1, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_FOREVER : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("frameDurations must have one entry per tile from " + pFirstTileIndex + " to " + pLastTileIndex);
		}
		mFrameDurations = pFrameDurations.clone();
		mFirstTileIndex = pFirstTileIndex;
		// The range plays max(1, N) times, so N = 3 gives 3 plays; in AndEngine's AnimatedSprite
		// the count is the number of repeats after the first play, so N = 3 gives 4 plays there.
		mPlaysLeft = pLoopCount == LOOP_FOREVER ? LOOP_FOREVER : Math.max(1, pLoopCount);
		mAnimationDuration = 0;
		for (final long duration : mFrameDurations) {
			mAnimationDuration += duration;
		}
		mAnimationProgress = 0;
		mAnimationListener = pAnimationListener;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mAnimationProgress += pSecondsElapsed * 1000;
		while (mAnimationProgress >= mAnimationDuration) {
			if (mPlaysLeft != LOOP_FOREVER && --mPlaysLeft <= 0 || mAnimationDuration <= 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFirstTileIndex + mFrameDurations.length - 1);
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
			mAnimationProgress -= mAnimationDuration;
		}
		long frameEnd = 0;
		for (int i = 0; i < mFrameDurations.length; i++) {
			frameEnd += mFrameDurations[i];
			if (mAnimationProgress < frameEnd) {
				setCurrentTileIndex(mFirstTileIndex + i);
				return;
			}
		}
	}
}
