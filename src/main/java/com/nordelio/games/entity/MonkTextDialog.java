/*
 * Builds a modal text dialog: a translucent gray backdrop, a panel holding a centred title and
 * word-wrapped body text, an OK button beneath the panel, and a shop button. The OK button is
 * placed first, and the panel's vertical position is derived from it. Touching OK removes the
 * dialog from the engine's current scene and calls the game scene's OK handler. The scene uses
 * layers 0, 2 and the top layer, so pLayerCount must be at least 3.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.dordetix.games.kungfumonk2.lite.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class MonkTextDialog extends CameraScene{
	
	/**
	 * This is the gap between the title and the body text, in unscaled units; it is multiplied by
	 * the scale factor when used.
	 */
	private float mDistanceY = 30f;
	private F2FGameActivity mContext;

	public MonkTextDialog(int pLayerCount, 
			Camera pCamera,
			String pTitle, String pText,
			Font pTitleFont, Font pTextFont,
			F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		loadScene(pTitle,pText,pTitleFont,pTextFont);
	}
	
	@SuppressWarnings("deprecation")
	public void loadScene(String pTitle, String pText, Font pTitleFont, Font pTextFont) {
		Rectangle mSpriteOutsideIndistinctLayer = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		mSpriteOutsideIndistinctLayer.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getLayer(0).addEntity(mSpriteOutsideIndistinctLayer);
		
		BaseSprite mSpriteTextRect = new BaseSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(
						CommonResource.TEXTURE.GAME_DIALOG_BG.mKey).clone(), false);
		
		float backgroudSprWidth = mSpriteTextRect.getWidth();
		float backgroudSprHeight = mSpriteTextRect.getHeight();
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth)/2;
		
		// The y given here is provisional; the panel's real y is computed later from the OK
		// button's position.
		mSpriteTextRect.setPosition(backgroudSprPX, 0);
		
		BaseSprite menuSpr = new BaseSprite(0, 0,
				0.85f* CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.DISTANCE_BTN.mKey).clone(), false){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					mContext.getEngine().getScene().clearChildScene();
					mContext.getmGameScene().onTextDialogOKBtn();
					
				}
				return true;
			}
		};
		
		float menuPX = mSpriteTextRect.getX() + 
				(mSpriteTextRect.getWidth() - menuSpr.getWidth());           
		// By default the button's bottom sits 120 scaled units plus its height times the scale
		// factor above the camera bottom. The ads branch replaces this with a 50 scaled-unit
		// offset.
		float menuPY = CommonConst.CAMERA_HEIGHT - menuSpr.getHeight() * CommonConst.RALE_SAMALL_VALUE
												- 120* CommonConst.RALE_SAMALL_VALUE;
		
		if(PortConst.enableAds && !Const.ENABLE_SHOW_ADVIEW){
			menuPY = CommonConst.CAMERA_HEIGHT
							- menuSpr.getHeight() - 50*CommonConst.RALE_SAMALL_VALUE;
		}
		
		menuSpr.setPosition(menuPX, menuPY);
		
		
		
		// The touch area is registered on layer 0, where the button itself is drawn.
		getLayer(0).registerTouchArea(menuSpr);
		getLayer(0).addEntity(menuSpr);
		
		ChangeableText menuText = new ChangeableText(0, 0,
				pTextFont,mContext.getResources().getString(R.string.game_start_ok_btn));
		menuText.setPosition(
				menuSpr.getX() + (menuSpr.getWidth() - menuText.getWidth()) / 2,
				menuSpr.getY() + (menuSpr.getHeight() - menuText.getHeight()) / 2);
		
		// The label goes on the top layer so it draws above the button on layer 0.
		getTopLayer().addEntity(menuText);
		
		// The panel's bottom ends btnDistanceDialogValue scaled units above the OK button's top.
		float backgroudSprPY = menuSpr.getY() 
				- backgroudSprHeight - Const.btnDistanceDialogValue* CommonConst.RALE_SAMALL_VALUE;
		mSpriteTextRect.setPosition(backgroudSprPX, backgroudSprPY);
		getLayer(0).addEntity(mSpriteTextRect);
		
		ChangeableText mTextTitle = new ChangeableText(0,0, pTitleFont, pTitle);
		// The title is centred on the panel and placed 25 scaled units below its top.
		float text_x = backgroudSprWidth / 2+ backgroudSprPX - mTextTitle.getWidth() / 2;
		float text_y = backgroudSprPY + 25 * CommonConst.RALE_SAMALL_VALUE;
		mTextTitle.setPosition(text_x, text_y);
		getLayer(2).addEntity(mTextTitle);
		
		
		//自动换行
		String autoLineMsg = Utils.getAutoLine(pTextFont, pText,
				(int)(backgroudSprWidth - Const.WORD_LESS_WIDTH*CommonConst.RALE_SAMALL_VALUE), false, 0);
		// The widest wrapped line is measured so the whole block can be centred on the panel.
		int textWidth = Utils.getMaxCharacterLens(pTextFont, autoLineMsg);
		
		text_x = backgroudSprPX + (backgroudSprWidth - textWidth) / 2;
		// The body starts below the title: the title's y plus its height plus the scaled
		// mDistanceY gap.
		text_y += mDistanceY * CommonConst.RALE_SAMALL_VALUE + mTextTitle.getHeight();
		
		ChangeableText mChangeableText = new ChangeableText(text_x, text_y, pTextFont, autoLineMsg,
		pTextFont.getStringWidth(autoLineMsg + "0"));
		mChangeableText.setScale(0.85f);
		getLayer(2).addEntity(mChangeableText);
		
		// The shop button is added with the more-games entry disabled, at the top layer's z-index.
		ShopButton shopButton = new ShopButton();
		shopButton.enableMoreGame = false;
		shopButton.showShop(mContext, this, getTopLayer().getZIndex(), "Dialog");
		
		// The backdrop is drawn by the gray rectangle instead, so the scene behind stays visible.
		this.setBackgroundEnabled(false);
	}
}
