package com.nordelio.games.common;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated button: a touch (or setAreaTouchecdAnimation()) plays its click animation, and
 * doAction() runs when that animation ends.
 */
public class CommonAnimatedSprite extends AnimatedSprite {

	private long[] mTouchDurations;
	private int mTouchStartIndex;
	private int mTouchEndIndex;
	private int mTouchLoopCount;

	public CommonAnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/**
	 * The click animation: one duration per tile from pStartIndex to pEndIndex, and the loop
	 * count as AnimatedSprite.animate takes it (0 plays it once).
	 */
	public void setTouchAnimationParameter(long[] pDurations, int pStartIndex, int pEndIndex, int pLoopCount) {
		mTouchDurations = pDurations;
		mTouchStartIndex = pStartIndex;
		mTouchEndIndex = pEndIndex;
		mTouchLoopCount = pLoopCount;
	}

	/**
	 * Plays the click animation, then calls doAction().
	 */
	public void setAreaTouchecdAnimation() {
		animate(mTouchDurations, mTouchStartIndex, mTouchEndIndex, mTouchLoopCount, new IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				doAction();
			}
		});
	}

	/**
	 * What the button does; runs after the click animation.
	 */
	public void doAction() {
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setAreaTouchecdAnimation();
		}
		return true;
	}
}
