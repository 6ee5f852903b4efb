/*
 * Wraps one looping guard sprite that is parked off screen at (-300, -450) while removed and moved
 * to a given point when shown. The isRemove flag gates every other call: appearing works only
 * while removed, while speed changes and disappearing work only while shown.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GuardEntity {
	GameScene mScene;
	public BaseAnimatedSprite mGuardSpr;
	public boolean isRemove = false;

	public float mRate = 1f;

	public GuardEntity(TiledTextureRegion pGuardsRegion, float pX, float pY, GameScene pScene, int playerIndex , float pRate) {
		mRate = pRate;
		mScene = pScene;
		mGuardSpr = new BaseAnimatedSprite(0, 0, pRate, pGuardsRegion, false);
		mGuardSpr.animate(updateTime, true);
		// Starts out removed, so the first setGuardAppear call takes effect.
		isRemove = true;
		pScene.getLayer(playerIndex).addEntity(mGuardSpr);
		setGuardVisible();
	}

	public void setGuardVisible() {
		mGuardSpr.setPosition(-300, -450);
	}

	public void setGuardDisAppear(boolean pIsOutScreen) {
		if (isRemove)
			return;
		if (pIsOutScreen) {
			// An off-screen exit counts only once the sprite is more than 5 pixels below the
			// camera's bottom edge.
			if (mGuardSpr.getY() > CommonConst.CAMERA_HEIGHT + 5) {
				isRemove = true;
				setGuardVisible();
				mGuardSpr.setVelocityX(0);
				mGuardSpr.setVelocityY(0);
				return;
			}
		} else {
			isRemove = true;
			mGuardSpr.setVelocityX(0);
			mGuardSpr.setVelocityY(0);
			setGuardVisible();
		}
	}

	long[] updateTime = { 85, 85, 85, 85 };

	public void setGuardAppear(float pX, float pY) {
		if (isRemove) {
			isRemove = false;
			mGuardSpr.setPosition(pX, pY);
		}
	}

	public void setGuardSpeed(float pExtendValue) {
		if (isRemove)
			return;
		if (mScene.mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.FALL_LEFT
				|| mScene.mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.FALL_RIGHT) {
			// Vertical speed is the guard type's base speed scaled by this guard's rate, then
			// passed through Const.getRelativeVelocity with the extend value.
			mGuardSpr.setVelocityY(Const.getRelativeVelocity(pExtendValue, Const.PROPS_TYPE.GUARD.mSpeedY * mRate));
		} else {
			mGuardSpr.setVelocityY(Const.getRelativeVelocity(pExtendValue, Const.PROPS_TYPE.GUARD.mSpeedY * mRate));
		}
	}
}
