/*
 * Shows a full-camera image as a help overlay. Releasing a touch anywhere on it removes the dialog
 * from the engine's current scene and calls the game scene's cancel handler.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.input.touch.TouchEvent;

public class MonkHelpDialog extends CameraScene{
	
	private F2FGameActivity mContext;
	
	public MonkHelpDialog(int pLayerCount, Camera pCamera, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		loadScene();
	}

	public void loadScene() {
		BaseSprite mSpriteTextRect = new BaseSprite(0, 0,
				CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT,
				1f,
				mContext.commonResource.getTextureRegionByKey(
						CommonResource.TEXTURE.LOADING_BG.mKey), false){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// It reacts on touch-up rather than touch-down, and still consumes every touch
				// action by returning true.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					mContext.getEngine().getScene().clearChildScene();
					mContext.getmGameScene().onImageDialogCancelBtn();
				}
				return true;
			}
		};
		getLayer(0).addEntity(mSpriteTextRect);
		registerTouchArea(mSpriteTextRect);
		this.setBackgroundEnabled(false);
	}
}
