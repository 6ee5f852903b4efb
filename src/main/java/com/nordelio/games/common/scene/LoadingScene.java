/*
 * Builds the scene shown while the game loads. When PortConst.enablePromotion is set, it shows a
 * full-screen promotion page; otherwise it shows a loading background with a loading-text image
 * and an optional random tip. The promotion page rotates its background, link picture and skip
 * button by 90 degrees and swaps their axes to match. Tapping the background starts the promoted
 * game's download and tapping skip turns promotion off; both share enableTouch, so only the first
 * tap acts. scaleValue, taken from the SmoothCamera zoom, sizes the loading sprites to the visible
 * area, and a scene built for resuming reloads textures and fonts in its first onDrawFinsh call.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;

public class LoadingScene extends F2FScene{

	/**
	 * Set only by the non-promotion branch of loadScene, since the promotion branch uses a local
	 * of the same name, and repositioned by updateLoadSpritePostion.
	 */
	public Sprite loadSprite;
	public Sprite loadTxtSprite;
	
	/**
	 * Shared by both promotion touch handlers; the first one that acts clears it, so neither
	 * reacts again.
	 */
	public boolean enableTouch=true;
	private boolean isTouchPormtion=true;
	/**
	 * Inverse of the camera zoom: zoom 2 gives 0.5, so sprites built at full camera size and
	 * scaled from their top-left corner cover exactly the zoomed view.
	 */
	public float scaleValue=1;
	/**
	 * When true, loading tips are skipped and onDrawFinsh reloads fonts and textures once.
	 */
	public boolean isResume=false;
	
	public LoadingScene(F2FGameActivity pContext){
		super(1,pContext);
		
		// The cast needs the engine camera to be a SmoothCamera, otherwise it throws
		// ClassCastException; scaleValue must be set before loadScene, which reads it.
		scaleValue=1/((SmoothCamera)mContext.getEngine().getCamera()).getZoomFactor();
	
		loadScene();
		this.enableSceneTouch();
		this.setTouchAreaBindingEnabled(true);
	}
	
	public LoadingScene(F2FGameActivity pContext,boolean pIsResume){
		super(1,pContext);
		scaleValue=1/((SmoothCamera)mContext.getEngine().getCamera()).getZoomFactor();
		// Set before loadScene so the tip check there already sees it.
		isResume = pIsResume;
		loadScene();
		this.enableSceneTouch();
		this.setTouchAreaBindingEnabled(true);
	}
	
	@Override
	public void onDrawFinsh() {
		//load to front,resume
		if(isResume){
			// Cleared first so the reload happens only on the first draw after a resume.
			isResume=false;
			Runnable reloadResources=new Runnable(){
				@Override
				public void run() {
					// Both managers are resumed before their reload calls; run() is called
					// directly, so this work happens on the thread that calls onDrawFinsh, not on
					// a new thread.
					mContext.getEngine().getFontManager().resume();
					mContext.getEngine().getTextureManager().resume();
					mContext.getEngine().getTextureManager().reloadTextures();
					mContext.getEngine().getFontManager().reloadFonts();
				}
			};
			reloadResources.run();
		}
	}
	
	
	@Override
	public void loadScene() {
		// Camera minimum corner; sprites are placed relative to it so they sit inside the current
		// view.
		float pMinX=mContext.getEngine().getCamera().getMinX();
		float pMinY=mContext.getEngine().getCamera().getMinY();
		//if promation
		if(PortConst.enablePromotion){
			float pWidth=CommonConst.CAMERA_WIDTH;
			float pHeight=CommonConst.CAMERA_HEIGHT;
			
			TextureRegion linkPic=mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_LINKPIC.mKey);
			
			float LinkPicWidth=linkPic.getWidth()*CommonConst.RALE_SAMALL_VALUE;
			float LinkPicHeight=linkPic.getHeight()*CommonConst.RALE_SAMALL_VALUE;
		
			// Captured as final so the touch handler below downloads the game that was chosen when
			// the page was built.
			final int promotionIndex=mContext.promotionHandler.mGamePromotionIndex;
			//load promation picture
			TextureRegion backgroundTextureRegion =mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BG.mKey);
			
			// Created with width and height swapped (CAMERA_HEIGHT wide, CAMERA_WIDTH tall)
			// because it is rotated 90 degrees below; the rotation centre and the shift by half
			// its height then place the rotated image.
			Sprite loadSprite=new Sprite(CommonConst.CAMERA_WIDTH/2, -CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, CommonConst.CAMERA_WIDTH, backgroundTextureRegion){
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					// Acts only on finger up and only once: enableTouch and enablePromotion are
					// both cleared before the download starts. Returning false leaves the event
					// unconsumed.
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP&&enableTouch&&PortConst.enablePromotion) {
						enableTouch=false;
						//don't show any more,show once only
						PortConst.enablePromotion=false;
						mContext.promotionHandler.downLoadGameApk(promotionIndex,mContext);
						PortConst.enablePromotion=false;
					}
					return false;
				}
			};
			
			// Swapped to match the rotated background: horizontal percentages run along
			// CAMERA_HEIGHT and vertical ones along CAMERA_WIDTH.
			float height=CommonConst.CAMERA_WIDTH;
			float width=CommonConst.CAMERA_HEIGHT;
			loadSprite.setRotation(90);
			loadSprite.setRotationCenter(-loadSprite.getHeight()/2, loadSprite.getHeight()/2);
			loadSprite.setPosition(loadSprite.getX()+loadSprite.getHeight()/2, loadSprite.getY());
			
			/****game picture******/
			float loadLinkPX=mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionPicPX*width/100+pMinX-LinkPicWidth/2;
			float loadLinkPY=mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionPicPY*height/100+pMinY-LinkPicHeight/2;
			Sprite loadLinkSprite=new Sprite(loadLinkPX, loadLinkPY, LinkPicWidth, LinkPicHeight, linkPic);
			
			/***set zoom action*****/
			if(mContext.promotionHandler.promationInfo.get(promotionIndex).promationType==CommonConst.PROMATION_TYPE.ZOOM){
				// ZOOM info is two comma-separated floats, start and end scale; fewer than two
				// values or a non-number throws. The loop scales from start to end and back, each
				// half taking BTN_SCALE_TIME, forever.
				String[] actionInfo=mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionInfo.split(Const.SEPARATOR_ITEM_COMMA);
				float startScale=Float.parseFloat(actionInfo[0]);
				float endScale=Float.parseFloat(actionInfo[1]);
				
				loadLinkSprite.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier( 
						new ScaleModifier(Const.BTN_SCALE_TIME,startScale,endScale),
						new ScaleModifier(Const.BTN_SCALE_TIME,endScale,startScale)))); 
			}
			
			/****reset sprite position ***/
			LinkPicWidth=loadLinkSprite.getWidth();
			LinkPicHeight=loadLinkSprite.getHeight();
			
			float linkCenterX=loadLinkSprite.getX()+LinkPicWidth/2;
			float linkCenterY=loadLinkSprite.getY()+LinkPicHeight/2;
			
			linkCenterX=pHeight-Math.abs(linkCenterY);
			// The link's x centre becomes its y centre, swapping axes for the 90-degree rotation,
			// and x is moved left by a quarter of the link's width.
			linkCenterY=loadLinkSprite.getX()+LinkPicWidth/2;
			
			loadLinkSprite.setPosition(loadLinkSprite.getX()-LinkPicWidth/4, linkCenterY-LinkPicHeight/2);
			loadLinkSprite.setRotation(90);
			
			/***skip promtion page**/
			Texture buttonOthers= new Texture(256, 256,CommonConst.mTextureOptions); 
			TextureRegion skipTxt=TextureRegionFactory.createFromAsset(buttonOthers, mContext, "promotion/skip.png", 0, 0);
			float skipWidth=skipTxt.getWidth();
			float skipHeight=skipTxt.getHeight();
			
			// One unit outside the camera's top-left corner, before the axis swap below.
			float skipPX=pMinX-1;
			float skipPY=pMinY-1;
			mContext.getEngine().getTextureManager().loadTextures(buttonOthers); 
			Sprite skipBtn=new Sprite(skipPX, skipPY, skipTxt){
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					// Acts on finger down: the 1.2 scale gives press feedback, promotion and touch
					// are turned off, and a close log is written. It always returns true, so every
					// touch on the button is consumed.
					if(enableTouch&&pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN) {
						this.setScale(1.2f);
						PortConst.enablePromotion=false;
						enableTouch=false;
						Utils.writePromtionLog(mContext,"closefullPromotion",PortConst.loadLinkUrl);
					}
					return true;
				}
			};	
			
			//reset sprite position
			float skipCenterX=skipBtn.getX()+skipWidth/2;
			float skipCenterY=skipBtn.getY()+skipHeight/2;
			
			skipBtn.setRotation(90);
			// Mirrors the y centre against CAMERA_WIDTH to get the new x centre, and the old x
			// centre becomes the new y centre. E.g. a 40x40 button at (-1,-1) has centres (19,19)
			// and ends at (CAMERA_WIDTH-39, -1).
			skipCenterY=CommonConst.CAMERA_WIDTH-Math.abs(skipCenterY);
			skipCenterX=skipBtn.getX()+skipWidth/2;
			skipBtn.setPosition(skipCenterY-skipWidth/2, skipCenterX-skipHeight/2);
		
			//show promation TopLayer
			this.getTopLayer().addEntity(loadSprite);
			this.getTopLayer().addEntity(loadLinkSprite);
			this.getTopLayer().addEntity(skipBtn);
			
			//touch top TopLayer
			this.getTopLayer().registerTouchArea(skipBtn);
			this.getTopLayer().registerTouchArea(loadSprite);
			
			// Writes the exposure log for this page, at most once while PortConst.isTouchPormtion
			// stays false.
			updateShowPromotion();
			
		}else{
			TextureRegion backgroundTextureRegion =mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_BG.mKey);
			// Full camera size at the camera minimum, scaled from (0,0) by scaleValue so it fills
			// the zoomed view.
			loadSprite=new Sprite(pMinX, pMinY, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, backgroundTextureRegion);
			loadSprite.setScaleCenter(0, 0);
			loadSprite.setScale(scaleValue);
			this.getTopLayer().addEntity(loadSprite);
			
			TextureRegion txtPicTxt=mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_TEXT.mKey);
			// The default position is the bottom-right corner of the scaled camera, inset 12 and 15
			// units scaled by RALE_SAMALL_VALUE and scaleValue, as in updateLoadSpritePostion.
			float loadTxtX=(CommonConst.CAMERA_WIDTH*scaleValue+pMinX-txtPicTxt.getWidth()*CommonConst.RALE_SAMALL_VALUE*scaleValue-12*CommonConst.RALE_SAMALL_VALUE*scaleValue);
			float loadTxtY=(CommonConst.CAMERA_HEIGHT*scaleValue+pMinY-txtPicTxt.getHeight()*CommonConst.RALE_SAMALL_VALUE*scaleValue-15*CommonConst.RALE_SAMALL_VALUE*scaleValue);
			
			if(Const.isCustomLoading){
				// Custom placement centres the text at loadTextPX times the scaled camera width
				// and height; the same constant is used for both axes.
				loadTxtX=(CommonConst.CAMERA_WIDTH*Const.loadTextPX*scaleValue + pMinX -txtPicTxt.getWidth()*scaleValue*CommonConst.RALE_SAMALL_VALUE/2);
				loadTxtY=(CommonConst.CAMERA_HEIGHT*Const.loadTextPX*scaleValue + pMinY -txtPicTxt.getHeight()*scaleValue*CommonConst.RALE_SAMALL_VALUE/2);
			}
			loadTxtSprite=new Sprite(loadTxtX,loadTxtY,
					txtPicTxt.getWidth()*CommonConst.RALE_SAMALL_VALUE,txtPicTxt.getHeight()*CommonConst.RALE_SAMALL_VALUE, txtPicTxt);
			loadTxtSprite.setScaleCenter(0, 0);
			loadTxtSprite.setScale(scaleValue);
			this.getTopLayer().addEntity(loadTxtSprite);
			// Tips appear only on a fresh load, when they are enabled and at least one string id
			// exists; both bounds are inclusive, so any index from 0 to length-1 can be picked.
			if(!isResume && Const.enableLoadingTips && Const.LOADING_TIPS_STR_ID.length>0){
				int tipIndex= MathUtils.random(0, Const.LOADING_TIPS_STR_ID.length - 1);
				String tip=mContext.getResources().getString(Const.LOADING_TIPS_STR_ID[tipIndex]);
				Font font=mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
				// The tip is passed to getSplitString with a width 150 units below the
				// background's unscaled width.
				float width=loadSprite.getWidth()-150;
				tip=Utils.getSplitString(width, font, tip);	
				Text tips = new Text(0,0,font, tip, HorizontalAlign.CENTER);
				// Centred on CAMERA_WIDTH and placed at CAMERA_HEIGHT minus LOADING_Y_OFFSET
				// scaled units, in unscaled coordinates without the camera minimum.
				tips.setPosition((CommonConst.CAMERA_WIDTH-tips.getWidth())/2, CommonConst.CAMERA_HEIGHT-Const.LOADING_Y_OFFSET*CommonConst.RALE_SAMALL_VALUE);
				this.getTopLayer().addEntity(tips);
			}
		}
	}

	/**
	 * Moves the loading background and text back to the current camera origin.
	 * */
	public void updateLoadSpritePostion(){
		
		// Both sprite fields must have been set by the non-promotion branch of loadScene; the
		// promotion branch leaves them unassigned.
		float pMinX=mContext.getEngine().getCamera().getMinX();
		float pMinY=mContext.getEngine().getCamera().getMinY();
		//when return app,set loadsprite position outside of toplayer ,set newPosition again
		loadSprite.setPosition(pMinX, pMinY);
		// getWidthScaled already includes scaleValue, so this matches the load-time formula for
		// the new camera position.
		float loadTxtX=(CommonConst.CAMERA_WIDTH*scaleValue+pMinX-loadTxtSprite.getWidthScaled()-12*CommonConst.RALE_SAMALL_VALUE*scaleValue);
		float loadTxtY=(CommonConst.CAMERA_HEIGHT*scaleValue+pMinY-loadTxtSprite.getHeightScaled()-15*CommonConst.RALE_SAMALL_VALUE*scaleValue);	
		
		if(Const.isCustomLoading){
			loadTxtX=(CommonConst.CAMERA_WIDTH*Const.loadTextPX*scaleValue + pMinX -loadTxtSprite.getWidthScaled()/2);
			loadTxtY=(CommonConst.CAMERA_HEIGHT*Const.loadTextPX*scaleValue + pMinY - loadTxtSprite.getHeightScaled()/2);
		}
		loadTxtSprite.setPosition(loadTxtX, loadTxtY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every touch on the scene is reported as handled.
		return true;
	}

	/**
	 * 加载全屏推广页内容时，上传一次曝光日志
	 */
	public void updateShowPromotion(){
		// The PortConst flags are static, so the log is written once across all LoadingScene
		// instances until isTouchPormtion is set true again.
		if(PortConst.enablePromotion && PortConst.isTouchPormtion){
			Utils.writePromtionLog(mContext,"showfullPromotion",PortConst.loadLinkUrl);
			PortConst.isTouchPormtion=false;
		}
	}

}
