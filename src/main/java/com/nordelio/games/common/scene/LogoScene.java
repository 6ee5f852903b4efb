/*
 * Plays the startup logo sequence. The game's own logo, on a white background, holds for two
 * seconds and fades to half alpha over two more. After that it either hands off through changePage
 * or, when partner logos exist under the assets folder, shows them one by one. The logo modifier
 * only raises isReadyLoadParterLogo; a per-frame update handler then drives updatePartnerLogo,
 * which swaps images into one shared texture on a timer and sets the MAINMENU status after the
 * last one.
 */
package com.nordelio.games.common.scene;

import android.opengl.GLES10;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.PortConst;

import java.io.IOException;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

public class LogoScene extends F2FScene{
	
	public LogoScene(F2FGameActivity pContext){
		super(1,pContext);
		loadScene();
	}

	private long lastTime=0;
	//当前Logo图片的索引
	private int mLogoIndex=0;
	//partner logo的图片的总数
	private int mPartnerLogoCount;
	/**
	 * Texture of the first partner region; later partner images are loaded into it at (0,0), so
	 * the same sprite shows them.
	 */
	private Texture mParterLogoTexture;
	private TextureRegion mLogoTextureRegion;
	//每张logo持续的时间长度
	private long mTime4PerImageDuration;
	/**
	 * Raised by the own logo's fade listener; the update handler ignores partner logos until it is
	 * true, and it is cleared after the last one.
	 */
	private boolean isReadyLoadParterLogo=false;
	//是否需要加载parter logo?
	private boolean isLoadParnterLogo=false;
	//partner logo是否已创建
	private boolean isCreatePartnerLogo=false;
	
	private boolean isFirstDraw=true;
	public boolean isFinishDraw=false;
	private int drawCount=0;
	
	@Override
	public void loadScene() {
		mContext.commonResource.loadLogoTextures();	
		// Stored in the shared PortConst; it is null when the folder can't be listed and empty
		// when the folder has no files, and both cases skip the partner logos.
		PortConst.PARTERNERLOGO_PATH = getAssetsFile("CommonResource/logo/partner");
		//当前设置支持partner logo 且 partner logo不能为空,加载partner logo
		if(PortConst.enableShowPartnerLogo && PortConst.PARTERNERLOGO_PATH != null && PortConst.PARTERNERLOGO_PATH.length>0){
			mPartnerLogoCount=PortConst.PARTERNERLOGO_PATH.length;
			// Total partner time split evenly, in milliseconds since it is compared with
			// currentTimeMillis below; e.g. 6000 over 3 logos gives 2000 each.
			mTime4PerImageDuration=PortConst.PARTERNERLOGO_TIME/PortConst.PARTERNERLOGO_PATH.length;
			
			mContext.commonResource.loadPartnerLogoTextures(PortConst.PARTERNERLOGO_PATH[0]);
			mLogoTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PARTERLOGO.mKey);
			// Kept so updatePartnerLogo can load the next images into this texture.
			mParterLogoTexture=mLogoTextureRegion.getTexture();
			isLoadParnterLogo = true;
		}
		
		this.setBackground(new ColorBackground(1,1,1));
		
		TextureRegion logoTextureRegion =mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOGO_SELF.mKey);
		float centerX=(CommonConst.CAMERA_WIDTH-logoTextureRegion.getWidth()*CommonConst.RALE_SAMALL_VALUE)/2;
		float centerY=(CommonConst.CAMERA_HEIGHT-logoTextureRegion.getHeight()*CommonConst.RALE_SAMALL_VALUE)/2;
		Sprite logo=new Sprite(centerX, centerY, logoTextureRegion.getWidth()*CommonConst.RALE_SAMALL_VALUE, logoTextureRegion.getHeight()*CommonConst.RALE_SAMALL_VALUE, logoTextureRegion);
		logo.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		//show the logo for 4s, then move on
		logo.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				//加载partner logo
				if(isLoadParnterLogo){
					// The listener fires once both alpha steps end; with partner logos it only
					// raises the flag and leaves the switch to the update handler.
					isReadyLoadParterLogo=true;
				}else{
					changePage();
				}
			}
		},new AlphaModifier(2, 1, 1),new AlphaModifier(2, 1, 0.5f)));
		
		this.getTopLayer().addEntity(logo);
		
		registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Runs every frame; both flags must be set, and clearing isReadyLoadParterLogo
				// after the last logo stops further calls.
				if(isLoadParnterLogo&&isReadyLoadParterLogo){
					updatePartnerLogo();
				}
			}
		});
		
		// updatePartnerLogo sets it again when the partner logos start, so the first partner
		// interval counts from then.
		lastTime = System.currentTimeMillis();
	}
	
	
	//create partnerlogo box
	private void createPartnerLogo(){
		//clear logo layer
		this.getTopLayer().clear();

		float mCenterX=(CommonConst.CAMERA_WIDTH-mLogoTextureRegion.getWidth()*CommonConst.RALE_SAMALL_VALUE)/2;
		float mCenterY=(CommonConst.CAMERA_HEIGHT-mLogoTextureRegion.getHeight()*CommonConst.RALE_SAMALL_VALUE)/2;
				
		Sprite mSpriteLogo=new Sprite(mCenterX, mCenterY, mLogoTextureRegion.getWidth()*CommonConst.RALE_SAMALL_VALUE, 
				mLogoTextureRegion.getHeight()*CommonConst.RALE_SAMALL_VALUE, mLogoTextureRegion);
		mSpriteLogo.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.getTopLayer().addEntity(mSpriteLogo);	
	}
	
	/** 
	 * 动态更新Logo
	 */
	private void updatePartnerLogo(){
		// The first call replaces the own logo with the partner sprite and restarts the clock, so
		// the first partner logo gets its full interval.
		if(!isCreatePartnerLogo){
			createPartnerLogo();
			isCreatePartnerLogo=true;
			lastTime = System.currentTimeMillis();
		}
		long now = System.currentTimeMillis();
		
		if(now-lastTime >= mTime4PerImageDuration){
			//logo播放完毕,进入下一个画面
			if(mLogoIndex >= mPartnerLogoCount-1){
				// Reached after the last index has been shown for one interval; e.g. with 3 logos,
				// indexes 0, 1 and 2 each get one interval. This path sets the status directly and
				// does not go through changePage or its scene record.
				mContext.setStatus(F2FGameActivity.Status.MAINMENU);
				isReadyLoadParterLogo=false;
				
			}else{
				//load new partner logo
				mLogoIndex++;
				// The returned region is discarded: the existing sprite keeps the first image's
				// region and size while the texture's pixels are replaced.
				TextureRegionFactory.createFromAsset(mParterLogoTexture, mContext, PortConst.PARTERNERLOGO_PATH[mLogoIndex], 0, 0);
				lastTime = System.currentTimeMillis();
			};
		}
	}
	
	public String[] getAssetsFile(String pAssetsPath) {
		// Returns full asset paths prefixed with the folder, or null if listing throws IOException
		// or gives null.
		String[] assetsFile = null;
		try {
			String[] fileList =mContext.getResources().getAssets().list(pAssetsPath);
			if (fileList != null) {
				assetsFile = new String[fileList.length];
				for (int i = 0; i < fileList.length; i++) {
					assetsFile[i] = pAssetsPath + "/" + fileList[i];
				}
			}
		} catch (IOException e) {
		}
		return assetsFile;
	}
	
	public void changePage() {
		// Reached only when there are no partner logos; the scene record is written before the
		// switch.
		mContext.writeChangeSceneRecord(F2FGameActivity.Status.LOGO, F2FGameActivity.Status.MAINMENU);
		mContext.changeLoadingScene();
	}
	
	//drawing counts as finished on the third call
	@Override
	public void onDrawFinsh() {
		// drawCount goes 0, 1, 2 on the first calls; once it is 2, isFinishDraw is set and later
		// calls do nothing.
		if(isFirstDraw){
			if(drawCount>=2){
				isFirstDraw=false;
				isFinishDraw=true;
			}else{
				drawCount++;	
			}
		}
	}


}
