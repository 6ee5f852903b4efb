/*
 * Builds the main menu: a fixed background image, a one- or two-line centred title and a play
 * button on layer 1, then the menu buttons from MainMenuButtons. The constructor runs loadScene,
 * so the title, play button and mMainMenuButtons are in place once construction returns. When the
 * play button is released, it plays its animation, and when that ends the activity status moves on
 * to the first screen that PortConst enables.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.dordetix.games.kungfumonk2.lite.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuScene extends F2FScene{
	private MainMenuButtons mMainMenuButtons;
	
	public MainMenuScene(F2FGameActivity pContext) {
		super(3, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {
		// Touch areas are checked starting with the frontmost entity.
		this.setOnAreaTouchTraversalFrontToBack();
		
		initBackgroudScene(this);
		initPlayButton(this, 1);
		initMenuSprites(this, 2);
	}

	private void initBackgroudScene(Scene pScene) {
		TextureRegion textureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAIN_MENU.mKey);

		// The only parallax entity has factor 0, so the background stays still even though the
		// scroll speed is 5.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, textureRegion)));

		pScene.setBackground(autoParallaxBackground);
	}

	private void initMenuSprites(Scene pScene, int pLayerIndex) {
        // The buttons are built against this scene with layer index 2.
        mMainMenuButtons = new MainMenuButtons(mContext, this, 2);
        mMainMenuButtons.createButtons();
	}

	/**
	 * Two frame durations in milliseconds, 275 each, passed to animate when the play button is
	 * released.
	 */
	long[] playTime = new long[] { 275, 275 };
	private void initPlayButton(Scene pScene, int pLayerIndex) {
		BaseFont fontTitle = mContext.mResource.getBaseFontByKey(Resource.FONT.GAME_TITLE.mKey);
		final String titleWord_one = mContext.getResources().getString(R.string.game_title_0);
		final String titleWord_two = mContext.getResources().getString(R.string.game_title_1);   //第二行
		ChangeableText gameName1 = new ChangeableText(0, 0, fontTitle, titleWord_one);
		// Centred horizontally: with a camera width of 480 and a text width of 200, x is (480 -
		// 200) / 2 = 140.
		gameName1.setPosition((CommonConst.CAMERA_WIDTH - gameName1.getWidth()) / 2, 170 * CommonConst.RALE_SAMALL_VALUE);
		pScene.getLayer(pLayerIndex).addEntity(gameName1);
		// The second title line is added only when that string is non-empty. It sits below the
		// first line with a gap of 18 scaled units.
		if (titleWord_two != null&&!titleWord_two.equals("")) {
			ChangeableText gameName2 = new ChangeableText(0, 0, fontTitle, titleWord_two);	
			gameName2.setPosition((CommonConst.CAMERA_WIDTH - gameName2.getWidth()) / 2, gameName1.getY() + gameName1.getHeight()+ 18 * CommonConst.RALE_SAMALL_VALUE);
			pScene.getLayer(pLayerIndex).addEntity(gameName2);	
		}
		
		TiledTextureRegion startGameRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.MAIN_MENU_PLAY.mKey);
		// The tile width is multiplied by the same scale the sprite is given, so the centring uses
		// the width drawn on screen.
		float bntPlayWidth = startGameRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		float bntPlayPX = (CommonConst.CAMERA_WIDTH - bntPlayWidth) / 2;
		float bntPlayPY = 435 * CommonConst.RALE_SAMALL_VALUE;
		BaseAnimatedSprite startGame = new BaseAnimatedSprite(bntPlayPX, bntPlayPY, CommonConst.RALE_SAMALL_VALUE, startGameRegion, false) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Release starts the animation. Press returns true so the gesture stays with this
				// sprite. Any other action returns false.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					animate(playTime, 2, new IAnimationListener() {

						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							// The level option screen comes first. If it is disabled, the sublevel
							// option screen is used, and if both are disabled the game starts
							// directly.
							if(PortConst.enableLevelOption){
								mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
							}else if(PortConst.enableSubLevelOption){
								mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
							}else{
								mContext.setStatus(F2FGameActivity.Status.GAME);
							}
						}

					});
				} else if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
					return false;
				}
				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(startGame);
		// Without this registration the scene never calls onAreaTouched for the button.
		pScene.getLayer(pLayerIndex).registerTouchArea(startGame);

	}
	
	@Override
	public MainMenuButtons getMainMenuButtons(){
		return mMainMenuButtons;
	}
}
