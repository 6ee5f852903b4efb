/*
 * A reusable thrown weapon made of a spinning sprite plus a break-bubble sprite, both added to the
 * scene layer once at construction. isRemove marks the weapon as parked: setWeaponAppear launches
 * it only while parked, and setWeaponDisAppear parks it either when it has left the screen or on a
 * hit, where the bubble plays a three-frame break at the weapon's centre. While in flight,
 * setWeaponSpeed recomputes vertical velocity against the stone speed and stops it while the role
 * is falling. Parking moves the weapon just off the top-left corner instead of hiding it.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class WeaponEntity {

	public BaseAnimatedSprite mWeapon;
	public float mRate = 1f;
	public Const.WEAPON_TYPE mType;
	/**
	 * Base vertical velocity from the last launch; setWeaponSpeed scales it by mRate and adds the
	 * stone term.
	 */
	public float mVelocityY = 0;
	public BaseAnimatedSprite mBreakedWeapon;
	public GameScene mScene;
	
	/**
	 * True while parked and free to launch, false while flying.
	 */
	public boolean isRemove = false;
	
	/**
	 * Three 150 ms frames for bubble tiles 0–2.
	 */
	long[] breakTime = new long[]{150, 150, 150};

	public WeaponEntity(TiledTextureRegion pWeaponRegion,
			TiledTextureRegion pBubbleRegion, float pX, float pY,
			GameScene pScene, int playerIndex, float pRate,
			Const.WEAPON_TYPE pType) {
		mScene = pScene;
		mRate = pRate;
		mType = pType;
		mWeapon = new BaseAnimatedSprite(0, 0, pRate, pWeaponRegion, false);
		pScene.getLayer(playerIndex).addEntity(mWeapon);

		// The bubble is drawn at 1.6 times the weapon's rate.
		mBreakedWeapon = new BaseAnimatedSprite(0, 0, pRate*1.6f, pBubbleRegion, false);
		mBreakedWeapon.setCurrentTileIndex(0);
		pScene.getLayer(playerIndex).addEntity(mBreakedWeapon);
		 
		// Starts parked so the first setWeaponAppear call is accepted.
		isRemove = true;
		setWeaponVisible();
		mBreakedWeapon.setVisible(false);
	}

	
	public void setWeaponVisible() {
		// Puts the sprite's bottom-right corner 10 px beyond the top-left of the screen, e.g. a
		// 32x32 sprite goes to (-42, -42); the sprite itself stays visible.
		mWeapon.setPosition(-mWeapon.getWidth() - 10, -mWeapon.getHeight() - 10);
	}

	/**
	 * 
	 * @param pIsOutScreen
	 *            1:away 0:hit
	 */
	public void setWeaponDisAppear(boolean pIsOutScreen) {
		// Calls on a parked weapon do nothing.
		if (!isRemove) {
			if (pIsOutScreen) {
				// Counts as gone once it is more than 5 px below the bottom, wholly above the top,
				// or more than 10 px past either side; otherwise the weapon keeps flying.
				if ((mWeapon.getY() > CommonConst.CAMERA_HEIGHT + 5)
						|| (mWeapon.getY() + mWeapon.getHeight() < 0)
						|| (mWeapon.getX() < -10)
						|| (mWeapon.getX() > CommonConst.CAMERA_WIDTH + 10)) {
					isRemove = true;
					setWeaponVisible();
					mWeapon.setVelocityX(0);
					mWeapon.setVelocityY(0);
					mBreakedWeapon.setVisible(false);
					
					// Removes the looping rotation so the next launch adds a fresh one instead of
					// stacking a second loop.
					mWeapon.clearShapeModifiers();
				}
			} else {
				isRemove = true;
				
				// 移动 dart 泡泡
				float pX = mWeapon.getX() + (mWeapon.getWidth() - mBreakedWeapon.getWidth()) / 2;
				float pY = mWeapon.getY() + (mWeapon.getHeight() - mBreakedWeapon.getHeight()) / 2;
				
				setWeaponVisible();
				mWeapon.setVelocityX(0);
				mWeapon.setVelocityY(0);

				mWeapon.clearShapeModifiers();
				
				mBreakedWeapon.setPosition(pX, pY);

				if (!mBreakedWeapon.isVisible())
					mBreakedWeapon.setVisible(true);

				// Plays tiles 0–2 once with no repeat, then the listener hides the bubble again.
				mBreakedWeapon.animate(breakTime, 0, 2, 0,
						new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								mBreakedWeapon.setVisible(false);
							}
						});
			}
		}
	}

	public void setWeaponAppear(float pX, float pY, float pVelocityX,
			float pVelocityY, boolean pIsFromLeftSide) {
		// A weapon already in flight ignores the call.
		if (isRemove) {

			// Hides a bubble still showing from an earlier hit.
			if (mBreakedWeapon.isVisible())
				mBreakedWeapon.setVisible(false);
			
			// Tile 0 faces a launch from the left side, tile 1 one from the right.
			if (pIsFromLeftSide)
				mWeapon.setCurrentTileIndex(0);
			else
				mWeapon.setCurrentTileIndex(1);

			mWeapon.setPosition(pX, pY);
			mVelocityY = pVelocityY;
			mWeapon.setVelocity(pVelocityX, mVelocityY);

			// One full turn every 0.5 s, repeated until a disappear clears it.
			mWeapon.addShapeModifier(new LoopShapeModifier(
					new RotationModifier(0.5f, 0, 360)));
			isRemove = false;
		}
	}

	//武器下落速度相对于石头速度调整
	public void setWeaponSpeed(float pExtendValue) {
		if (!isRemove) {
			//主角死亡
			if(mScene.mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.FALL_LEFT || mScene.mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.FALL_RIGHT){
				mWeapon.setVelocityY(0);
			} else{
				// E.g. pExtendValue 2, mVelocityY 185, mRate 1 gives 32 * 2 + 185 = 249.
				mWeapon.setVelocityY(Const.getRelativeVelocity(pExtendValue,
						mVelocityY * mRate));
			}
		}
	}
}
