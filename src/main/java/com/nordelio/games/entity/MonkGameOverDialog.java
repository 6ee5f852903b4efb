/*
 * Builds the game-over overlay as a one-layer camera scene. It draws a translucent gray
 * full-camera rectangle, a scaled background panel, menu and replay buttons with labels, the
 * current and best score, and, when enabled, a row of social buttons. Every element is placed
 * relative to the panel after the panel's own position is set. The menu and replay buttons act on
 * touch-down: they remove this dialog from the engine's current scene, then hand control to the
 * game scene's matching handler. The context must be assigned before the scene is built, because
 * building reads fonts, textures and strings from it.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.dordetix.games.kungfumonk2.lite.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class MonkGameOverDialog extends CameraScene{
	private F2FGameActivity mContext ;
	
	private enum BtnType {
		MENU_BTN,
		REPLAY_BTN,
		NEXTLEVEL_BTN,
	}
	
	public MonkGameOverDialog(Camera pCamera, F2FGameActivity pContext, long pHightScore, long pScore) {
		// One layer only, so getTopLayer() in this class always returns that single layer.
		super(1,pCamera);
		mContext = pContext;
		// The scene is built here rather than lazily, so mContext has to be assigned on the line
		// above first.
		setDialogScene(pHightScore, pScore);
		// With the scene background off, the game scene stays visible behind the semi-transparent
		// gray rectangle.
		this.setBackgroundEnabled(false);
	}
	
	public void setDialogScene(long pHightScore, long pScore) {
		Rectangle mRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		mRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue);
		mRect.setAlpha(CommonConst.GrayColor.alpha);
		getTopLayer().addEntity(mRect);
		
		
		
		BaseFont fontTitle = mContext.mResource.getBaseFontByKey(
				Resource.FONT.GAMEOVER_TITLE.mKey);
		BaseFont fontScore = mContext.mResource.getBaseFontByKey(
				Resource.FONT.GAMEOVER_SCORE.mKey);
		
		BaseSprite backgroudSpr = new BaseSprite(0, 0,
				1.3f * CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.GAME_GAMEOVER.mKey), false);
		
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		
		// This centres the panel horizontally; for example, a camera width of 480 and a panel
		// width of 400 give x = 40.
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth)/2;
		float backgroudSprPY = 0; 
		
		float spacing = 20*CommonConst.RALE_SAMALL_VALUE;
		if(PortConst.enableAds && !Const.ENABLE_SHOW_ADVIEW){
			float adsSpace = CommonConst.CAMERA_HEIGHT
					-backgroudSprHeight - 25*CommonConst.RALE_SAMALL_VALUE;
		}
		// The panel top is fixed at 55 scaled units, whatever the ads branch above did.
		backgroudSprPY = 55*CommonConst.RALE_SAMALL_VALUE;
		backgroudSpr.setPosition(backgroudSprPX, backgroudSprPY);
		getTopLayer().addEntity(backgroudSpr);
		
		BaseSprite menuSpr = new BaseSprite(0, 0,
				1.2f * CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.MENU_BTN.mKey).clone(), false){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only touch-down triggers the action, but true is returned for every action, so
				// moves and releases on the button are consumed too.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						closeBtn(BtnType.MENU_BTN);
				}
				return true;
			}
		};
		float menuPX = backgroudSpr.getX() + 45 * CommonConst.RALE_SAMALL_VALUE;
		// This puts the menu button 45 scaled units in from the panel's left edge, with its bottom
		// 4 scaled units above the panel's bottom.
		float menuPY = backgroudSpr.getY()+ backgroudSpr.getHeight() - menuSpr.getHeight() - 4 * CommonConst.RALE_SAMALL_VALUE;
		menuSpr.setPosition(menuPX, menuPY);
		
		ChangeableText menuText = new ChangeableText(0, 0,
				fontScore,mContext.getResources().getString(R.string.game_over_menu));
		// The label is centred on the button from their unscaled sizes; setScale afterwards
		// shrinks it about that spot.
		menuText.setPosition(
				menuSpr.getX() + (menuSpr.getWidth() - menuText.getWidth()) / 2,
				menuSpr.getY() + (menuSpr.getHeight() - menuText.getHeight()) / 2);
		menuText.setScale(0.415f);
		
		getTopLayer().addEntity(menuSpr);
		getTopLayer().addEntity(menuText);
		
		
		
		BaseSprite againSpr = new BaseSprite(0, 0,
				1.1f * CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.AGAIN_BTN.mKey).clone(), false) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						closeBtn(BtnType.REPLAY_BTN);
				}
				return true;
			}
		};
		
		// The replay button's right edge sits 60 scaled units inside the panel's right edge.
		float againPX = backgroudSpr.getX() + backgroudSpr.getWidth()
				- againSpr.getWidth()
				- 60 * CommonConst.RALE_SAMALL_VALUE;
		// The replay button's bottom is aligned with the menu button's bottom, so buttons of
		// different heights share a baseline.
		float againPY = menuSpr.getY() + menuSpr.getHeight() - againSpr.getHeight();
		againSpr.setPosition(againPX,againPY);
		
		float startScale = 0.8f;
		float endScale = 1.15f;
		// The replay button grows from 0.8 to 1.15 in 0.8 s, shrinks back in 0.8 s, and repeats, a
		// 1.6 s pulse.
		againSpr.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ScaleModifier(0.8f, startScale,endScale),
				new ScaleModifier(0.8f, endScale,startScale))));
		getTopLayer().addEntity(againSpr);
		
		// The label reuses the same durations with a smaller scale range (0.6 to 0.95), so it
		// pulses in step with its button.
		startScale = 0.6f;
		endScale = 0.95f;
		ChangeableText againText = new ChangeableText(0, 0,
				fontTitle,mContext.getResources().getString(R.string.game_over_again));
		againText.setPosition(
				againSpr.getX() + (againSpr.getWidth() - againText.getWidth()) / 2 + 6 * CommonConst.RALE_SAMALL_VALUE, 
				againSpr.getY() + (againSpr.getHeight() - againText.getHeight()) / 2 + 8 * CommonConst.RALE_SAMALL_VALUE);
		
		againText.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ScaleModifier(0.8f, startScale,endScale),
				new ScaleModifier(0.8f, endScale,startScale))));
		getTopLayer().addEntity(againText);
		
		
		// Only the y here (155 scaled units below the panel top) survives; setPosition below
		// replaces the x with a centred value shifted 69 units left.
		ChangeableText heightTitlte = new ChangeableText(backgroudSpr.getX() + 45 * CommonConst.RALE_SAMALL_VALUE, 
				backgroudSpr.getY() + 155 * CommonConst.RALE_SAMALL_VALUE, 
				fontTitle,mContext.getResources().getString(R.string.game_over_height));
		heightTitlte.setPosition(
				backgroudSpr.getX() + (backgroudSpr.getWidth() - heightTitlte.getWidth()) / 2 - 69*CommonConst.RALE_SAMALL_VALUE, 
				heightTitlte.getY());
		heightTitlte.setScale(0.85f);
		getTopLayer().addEntity(heightTitlte);
		
		// This text shows pScore, the current run's score, placed left of centre under the title
		// above.
		ChangeableText heightText = new ChangeableText(0, 0,
				fontScore, String.valueOf(pScore));
		heightText.setPosition(backgroudSpr.getX() + (backgroudSpr.getWidth() - heightText.getWidth()) / 2- 75*CommonConst.RALE_SAMALL_VALUE, 
				backgroudSpr.getY() + (backgroudSpr.getHeight() - heightText.getHeight()) / 2 + 10*CommonConst.RALE_SAMALL_VALUE);
		getTopLayer().addEntity(heightText);
		
		ChangeableText bestHeightTitlte = new ChangeableText(0, 0,
				fontTitle,mContext.getResources().getString(R.string.game_over_best));
		bestHeightTitlte.setPosition(
				backgroudSpr.getX() + (backgroudSpr.getWidth() - bestHeightTitlte.getWidth()) / 2+ 109*CommonConst.RALE_SAMALL_VALUE,
				backgroudSpr.getY() + (backgroudSpr.getHeight() - bestHeightTitlte.getHeight()) / 2 - 15 * CommonConst.RALE_SAMALL_VALUE);
		bestHeightTitlte.setScale(0.81f);
		getTopLayer().addEntity(bestHeightTitlte);
		
		// The constructor coordinates are fully overwritten by the setPosition call below; the
		// best score ends up right of centre, near the "best" title.
		ChangeableText BestText = new ChangeableText(heightTitlte.getX() + 5 * CommonConst.RALE_SAMALL_VALUE,
				backgroudSpr.getY() + 2 * CommonConst.RALE_SAMALL_VALUE, fontScore, String.valueOf(pHightScore));
		BestText.setPosition(
				backgroudSpr.getX() + (backgroudSpr.getWidth() - BestText.getWidth()) / 2+ 106*CommonConst.RALE_SAMALL_VALUE,
				backgroudSpr.getY() + (backgroudSpr.getHeight() - BestText.getHeight()) / 2+30*CommonConst.RALE_SAMALL_VALUE);
		BestText.setScale(0.65f);
		getTopLayer().addEntity(BestText);
		
		// Only registered sprites get onAreaTouched; the text entities are never registered and
		// ignore touches.
		registerTouchArea(menuSpr);
		registerTouchArea(againSpr);
		
		// The social row is centred on the panel's middle and sits 63 scaled units above the
		// replay button's top.
		float pFriendSprPX = backgroudSpr.getX() + backgroudSpr.getWidth()/2 ;
		float pFriendSprPY = againSpr.getY() - 63*CommonConst.RALE_SAMALL_VALUE;
		
		setFriendSpr(pFriendSprPX,pFriendSprPY);
		
		// Analytics are reported only when a game scene exists, using its score and meter values.
		if(mContext.getmGameScene() != null){
			Utils.setGoogleAnalytics(mContext, 2, 
					mContext.getmGameScene().mScore, mContext.getmGameScene().mMeter);
		}
		
	}
	
	/**
	 * 关闭后处理
	 */
	private void closeBtn(BtnType pbtnType) {
		// The dialog is removed as child of the engine's current scene before the handler runs.
		// The button handlers dereference the game scene without a null check, so one must exist
		// by the time a button is pressed.
		mContext.getEngine().getScene().clearChildScene();
		switch (pbtnType) {
		case MENU_BTN:
			mContext.getmGameScene().onMenuBtn();
			break;
		case REPLAY_BTN:
			mContext.getmGameScene().onReplayBtn();
			break;
		case NEXTLEVEL_BTN:
			mContext.getmGameScene().onNextLevelBtn();
			break;
		default:
			break;
		}
	}
	
	public void setFriendSpr(float pFriendSprPX,float pFriendSprPY) {
		// Nothing is added when the Facebook flag is off, so the Twitter and invite buttons depend
		// on that same flag.
		if(PortConst.enableFaceBook){
			BaseSprite mFaceBookSprite = new BaseSprite(0, 0,
					CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(
							CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey), false){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						// This opens the Facebook link constant with the application's package
						// name appended.
						Utils.link(mContext, Const.FACEBOOK_LINK + mContext.getApplication().getPackageName());
					}
					return true;
				}
			};
			// The Facebook button is centred on pFriendSprPX, and the other two buttons are
			// positioned from its x.
			mFaceBookSprite.setPosition(pFriendSprPX - mFaceBookSprite.getWidth()/2, pFriendSprPY);
			registerTouchArea(mFaceBookSprite);
			getTopLayer().addEntity(mFaceBookSprite);
			
			
			
			BaseSprite mTwitterSprite = new BaseSprite(0, 0,
					CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(
							CommonResource.TEXTURE.BUTTON_TWITTER.mKey), false){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						String twitter_link = Const.TWITTER_LINK;
						// The Twitter link is the concatenation of two constants followed by the
						// package name.
						twitter_link = twitter_link + Const.TWITTER_LINK_CONTENT;
						Utils.link(mContext, twitter_link
								+ mContext.getApplication().getPackageName());
						
					}
					return true;
				}
			};
			
			// The Twitter button goes to the left of the Facebook button, with a 25 scaled-unit
			// gap between them.
			mTwitterSprite.setPosition(mFaceBookSprite.getX() - mTwitterSprite.getWidth() - 25*CommonConst.RALE_SAMALL_VALUE, pFriendSprPY);
			registerTouchArea(mTwitterSprite);
			getTopLayer().addEntity(mTwitterSprite);
			
			
			BaseSprite mInviteSprite = new BaseSprite(0, 0,
					CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(
							CommonResource.TEXTURE.BUTTON_INVITE.mKey), false){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						// This starts the mail invite in the main-menu sending mode.
						F2FMailSender.setMail(mContext, F2FMailSender.SEND_IN_MAINMENU);
					}
					return true;
				}
			};
			
			// The invite x is the Facebook x plus the invite button's own width plus 25 scaled
			// units, so the visible gap equals 25 only when both buttons are the same width.
			mInviteSprite.setPosition(mFaceBookSprite.getX() + mInviteSprite.getWidth() + 25*CommonConst.RALE_SAMALL_VALUE, pFriendSprPY);
			registerTouchArea(mInviteSprite);
			getTopLayer().addEntity(mInviteSprite);
		}
	}
}
