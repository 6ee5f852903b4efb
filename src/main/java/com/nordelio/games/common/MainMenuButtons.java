/*
 * Puts the About and More games buttons on one layer of a given scene, sized by RALE_SAMALL_VALUE
 * from the common resource's tiled regions. createButtons places both buttons and hands each one's
 * action to addButton, which adds the button to the layer and registers it as a touch area there,
 * so a release runs the action. About and More games both open their scene as a child of whatever
 * scene the engine shows at the time.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.promotion.PromotionScene;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The framework's buttons on the main menu, below the game's Play button: About and More games.
 */
public class MainMenuButtons {

	private F2FGameActivity mContext;
	private F2FScene mScene;
	/**
	 * Index of the layer of mScene that gets the buttons; that layer must exist when createButtons
	 * runs.
	 */
	private int mLayerIndex;

	public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene, int pLayerIndex) {
		mContext = pContext;
		mScene = pScene;
		mLayerIndex = pLayerIndex;
	}

	public void createButtons() {
		TiledTextureRegion aboutRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ABOUT.mKey);
		// Centres About across the camera: width 480, a 100-unit tile and scale 1 give (480 - 100)
		// / 2 = 190.
		float aboutPX = (CommonConst.CAMERA_WIDTH - aboutRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE) / 2;
		float aboutPY = 680 * CommonConst.RALE_SAMALL_VALUE;
		addButton(aboutRegion, aboutPX, aboutPY, new Runnable() {
			@Override
			public void run() {
				showAboutScene();
			}
		});

		// More games, right of About, when the promotion list has games with icons.
		if (mContext.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_RESOURCE.mKey).length > 0) {
			TiledTextureRegion moreRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MORE.mKey);
			// Leaves a 16-unit gap after About: with About at 190, a 100-unit tile and scale 1,
			// More starts at 190 + 116 = 306.
			float morePX = aboutPX + (aboutRegion.getTileWidth() + 16) * CommonConst.RALE_SAMALL_VALUE;
			addButton(moreRegion, morePX, aboutPY, new Runnable() {
				@Override
				public void run() {
					mContext.getEngine().getScene().setChildScene(new PromotionScene(mContext), false, true, true);
				}
			});
		}
	}

	/**
	 * A button of two tiles: tile 0 normal, tile 1 while pressed; pAction runs on release.
	 */
	private void addButton(TiledTextureRegion pRegion, float pX, float pY, final Runnable pAction) {
		BaseAnimatedSprite button = new BaseAnimatedSprite(pX, pY, CommonConst.RALE_SAMALL_VALUE, pRegion, false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					pAction.run();
				} else {
					// Moves and other actions go unanswered, so tile 1 stays shown until an UP
					// arrives.
					return false;
				}
				return true;
			}
		};
		mScene.getLayer(mLayerIndex).addEntity(button);
		mScene.getLayer(mLayerIndex).registerTouchArea(button);
	}

	/**
	 * Opens About over the current scene; it closes itself with clearChildScene().
	 */
	private void showAboutScene() {
		AboutScene aboutScene = new AboutScene(mContext.getEngine().getCamera(), mContext);
		mContext.getEngine().getScene().setChildScene(aboutScene, false, true, true);
		aboutScene.showAboutSceneMoveAnimation(true);
	}
}
