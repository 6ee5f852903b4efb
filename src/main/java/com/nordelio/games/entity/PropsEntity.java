/*
 * Runs the HUD prop tracker. It shows a panel with a height readout, and below it rows of animated
 * icons for four prop types (hawk, cat, darts, lamp), all hidden at the start. Each collision with
 * a prop reveals the next hidden icon of that type. A different type first wipes the row, so only
 * consecutive pickups of one type add up. When the last slot of a type fills, showProps returns
 * that type and clears everything through useProps.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.PROPS_COLLIDE_TYPE;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PropsEntity {
	/**
	 * Remembers the type currently being collected. UNDEFINE means the row is empty, so the next
	 * collideProps call always starts fresh.
	 */
	public PROPS_COLLIDE_TYPE lastType = PROPS_COLLIDE_TYPE.UNDEFINE;
	public int collideCount = 0;
	/**
	 * One icon per slot for each type. All four arrays share the same slot positions, and only the
	 * visible ones show which type is being collected.
	 */
	public BaseAnimatedSprite[] hawkSpr = new BaseAnimatedSprite[Const.TURNED_PROPS_COUNT];
	public BaseAnimatedSprite[] catSpr = new BaseAnimatedSprite[Const.TURNED_PROPS_COUNT];
	public BaseAnimatedSprite[] dartsSpr = new BaseAnimatedSprite[Const.TURNED_PROPS_COUNT];
	public BaseAnimatedSprite[] lampSpr = new BaseAnimatedSprite[Const.TURNED_PROPS_COUNT];
	public float stepValue = 0;
	long[] backgroundTime = new long[]{250,250};
	/**
	 * Four 100 ms frame durations, one for each frame in the four-frame ranges passed to animate.
	 */
	long[] toolsTime = new long[]{100,100,100,100};
	
	float backgroundRate = 1f;
	public float toolsRateValue = 0.85f;
	
	public ChangeableText heightText;
	public BaseSprite backSpr;
	public PropsEntity(GameScene pScene,F2FGameActivity pContext,
			float pRate,TextureRegion pBackGroupRegion,
			TiledTextureRegion pHawkRegion,TiledTextureRegion pCatRegion,
			TiledTextureRegion pDartsRegion,TiledTextureRegion pLampRegion){
		// The y computed here is replaced at once by setPosition. In the end the panel is centered
		// horizontally, 3 scaled units from the top.
		backSpr = new BaseSprite(5*CommonConst.RALE_SAMALL_VALUE,CommonConst.CAMERA_HEIGHT - pBackGroupRegion.getHeight()*pRate*backgroundRate,(backgroundRate*pRate),pBackGroupRegion, false);
		backSpr.setPosition((CommonConst.CAMERA_WIDTH - backSpr.getWidth())/2, 3*pRate);
		pScene.getHud().getTopLayer().addEntity(backSpr);
		BaseFont fontScore = pContext.mResource
				.getBaseFontByKey(Resource.FONT.GAMEOVER_SCORE.mKey);
		heightText = new ChangeableText(0,0,
				fontScore, Utils.addZero("0",Const.Height_Length, true));
		// The text is centered on the panel using the width of its starting text. This code does
		// not center it again if the text length changes later.
		heightText.setPosition(backSpr.getX() + (backSpr.getWidth() - heightText.getWidth())/2, backSpr.getY() + (backSpr.getHeight() - heightText.getHeight())/2);
		heightText.setScale(0.7f);
		pScene.getHud().getTopLayer().addEntity(heightText);
		
		// Anchor for the middle slot. If pRate and RALE_SAMALL_VALUE were both 1 and stepValue 0,
		// a 100 px tile would give startPX = 85. Slots 0, 1 and 2 would then sit at x = 0, 85 and
		// 170.
		float startPX = pHawkRegion.getTileWidth()*CommonConst.RALE_SAMALL_VALUE*toolsRateValue + stepValue*pRate*toolsRateValue;
		float startPY = CommonConst.CAMERA_HEIGHT - pHawkRegion.getTileHeight()*CommonConst.RALE_SAMALL_VALUE*toolsRateValue - 6*CommonConst.RALE_SAMALL_VALUE;
		
		// Slot 0 sits one scaled tile width (plus step) left of the anchor, and slot 2 the same
		// distance right. Every other slot sits on the anchor itself, so a row of more than three
		// would overlap in the middle.
		for(int i=0;i<Const.TURNED_PROPS_COUNT;i++){
			if(i == 0){
				// Each sprite gets its own clone of the region. An AndEngine animated sprite
				// changes the current tile on its region, so sharing one region would make the
				// sprites step together.
				hawkSpr[i] = new BaseAnimatedSprite(startPX - pHawkRegion.getTileWidth()*pRate*toolsRateValue - stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pHawkRegion.clone(), false);
				catSpr[i] = new BaseAnimatedSprite(startPX - pCatRegion.getTileWidth()*pRate*toolsRateValue - stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pCatRegion.clone(), false);
				dartsSpr[i] = new BaseAnimatedSprite(startPX - pDartsRegion.getTileWidth()*pRate*toolsRateValue - stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pDartsRegion.clone(), false);
				lampSpr[i] = new BaseAnimatedSprite(startPX - pLampRegion.getTileWidth()*pRate*toolsRateValue - stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pLampRegion.clone(), false);
			}else if(i == 2){
				hawkSpr[i] = new BaseAnimatedSprite(pHawkRegion.getTileWidth()*pRate*toolsRateValue + startPX + stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pHawkRegion.clone(), false);
				catSpr[i] = new BaseAnimatedSprite(pCatRegion.getTileWidth()*pRate*toolsRateValue + startPX + stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pCatRegion.clone(), false);
				dartsSpr[i] = new BaseAnimatedSprite(pDartsRegion.getTileWidth()*pRate*toolsRateValue + startPX + stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pDartsRegion.clone(), false);
				lampSpr[i] = new BaseAnimatedSprite(pLampRegion.getTileWidth()*pRate*toolsRateValue + startPX + stepValue*pRate*toolsRateValue, startPY, 
						toolsRateValue*pRate,pLampRegion.clone(), false);
			}else{
				hawkSpr[i] = new BaseAnimatedSprite(startPX, startPY, pRate*toolsRateValue, pHawkRegion.clone(), false);
				catSpr[i] = new BaseAnimatedSprite(startPX, startPY, pRate*toolsRateValue, pCatRegion.clone(), false);
				dartsSpr[i] = new BaseAnimatedSprite(startPX, startPY, pRate*toolsRateValue, pDartsRegion.clone(), false);
				lampSpr[i] = new BaseAnimatedSprite(startPX, startPY, pRate*toolsRateValue, pLampRegion.clone(), false);
			}
			
			hawkSpr[i].setVisible(false);
			// Each type loops its own four frames of the tile sheet: 12–15 for hawk, 8–11 for cat,
			// 0–3 for darts and 4–7 for lamp. They animate while hidden, so an icon is already
			// moving when it appears.
			hawkSpr[i].animate(toolsTime,12,15,true);
			catSpr[i].setVisible(false);
			catSpr[i].animate(toolsTime,8,11,true);
			dartsSpr[i].setVisible(false);
			dartsSpr[i].animate(toolsTime,0,3,true);
			lampSpr[i].setVisible(false);
			lampSpr[i].animate(toolsTime,4,7,true);
			
			pScene.getHud().getTopLayer().addEntity(hawkSpr[i]);
			pScene.getHud().getTopLayer().addEntity(catSpr[i]);
			pScene.getHud().getTopLayer().addEntity(dartsSpr[i]);
			pScene.getHud().getTopLayer().addEntity(lampSpr[i]);
		}
	}

	/**
	 * Also resets lastType. Without that, the next pickup of the type just completed would add to
	 * an empty row without the usual type-change wipe.
	 */
	public void useProps(){
		clearPropsShow();
		lastType = PROPS_COLLIDE_TYPE.UNDEFINE;
	}
	
	public void clearPropsShow(){
		for(int i=0;i<Const.TURNED_PROPS_COUNT;i++){
			if(hawkSpr[i].isVisible() == true){
				hawkSpr[i].setVisible(false);
			}
			if(catSpr[i].isVisible() == true){
				catSpr[i].setVisible(false);
			}
			if(dartsSpr[i].isVisible() == true){
				dartsSpr[i].setVisible(false);
			}
			if(lampSpr[i].isVisible() == true){
				lampSpr[i].setVisible(false);
			}
		}
	}
	
	/**
	 * Wipes the row only on a change of type. For example, HAWK, HAWK, CAT leaves a single cat
	 * icon, because the third call clears the two hawks first.
	 */
	public PROPS_COLLIDE_TYPE collideProps(PROPS_COLLIDE_TYPE pType){
		if(lastType != pType){
			lastType = pType;
			clearPropsShow();
		}
		return showProps(pType);
	}
	
	/**
	 * Returns the type only when this call fills its last slot, and UNDEFINE otherwise. With three
	 * slots, the third consecutive HAWK returns HAWK and every icon is hidden again. Called
	 * directly, it skips the type-change wipe in collideProps.
	 */
	public PROPS_COLLIDE_TYPE showProps(PROPS_COLLIDE_TYPE pType){
		boolean enableTurn = false;
		int i = 0;
		PROPS_COLLIDE_TYPE turnedPropType = PROPS_COLLIDE_TYPE.UNDEFINE;
		switch(pType){
		case HAWK:
			for(i=0;i<hawkSpr.length;i++){
				// Takes the first hidden slot in order and reveals only that one, so the row fills
				// from left to right.
				if(hawkSpr[i].isVisible() == false){
					hawkSpr[i].setVisible(true);
					if(i == hawkSpr.length-1){
						enableTurn = true;
					}
					break;
				}
			}
			if(enableTurn){
				turnedPropType = PROPS_COLLIDE_TYPE.HAWK;
			}
			break;
		case CAT:
			for(i=0;i<catSpr.length;i++){
				if(catSpr[i].isVisible() == false){
					catSpr[i].setVisible(true);
					if(i == catSpr.length-1){
						enableTurn = true;
					}
					break;
				}
			}
			if(enableTurn){
				turnedPropType = PROPS_COLLIDE_TYPE.CAT;
			}
			break;
		case DARTS:
			for(i=0;i<dartsSpr.length;i++){
				if(dartsSpr[i].isVisible() == false){
					dartsSpr[i].setVisible(true);
					if(i == dartsSpr.length-1){
						enableTurn = true;
					}
					break;
				}
			}
			if(enableTurn){
				turnedPropType = PROPS_COLLIDE_TYPE.DARTS;
			}
			break;
		case LAMP:
			for(i=0;i<lampSpr.length;i++){
				if(lampSpr[i].isVisible() == false){
					lampSpr[i].setVisible(true);
					if(i == lampSpr.length-1){
						enableTurn = true;
					}
					break;
				}
			}
			if(enableTurn){
				turnedPropType = PROPS_COLLIDE_TYPE.LAMP;
			}
			break;
			// UNDEFINE and any other type reveal nothing and return UNDEFINE.
			default:
				break;
		}
		// A completed row is used up at once. The icons are cleared, and the type is handed back
		// to the caller.
		if(turnedPropType != PROPS_COLLIDE_TYPE.UNDEFINE){
			useProps();
		}
		return turnedPropType;
	}
}
