/*
 * Runs one recyclable obstacle (hawk, cat, vampire or castle): it creates the sprites once, then
 * moves them between a parked spot off-screen and active play, and on removal shows a break
 * effect. isRemove marks an idle slot. setBarriersAppear places the obstacle and starts its type's
 * motion through playBarriers. setBarrierSpeed sets the vertical scroll each update while the
 * obstacle is active. setBarrierDisappear either recycles it silently once it falls below the
 * camera or breaks it with sound, animation and particles. Vampires can also fire weapons through
 * fireDarts, once per appearance.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class BarriersEntity {
	
	public BaseAnimatedSprite mBarriers;//障碍物
	public BaseAnimatedSprite mBarriers2;//障碍物
	public BaseAnimatedSprite mBreakSpr;
	public BaseSprite mBannerSpr;//树枝
	/**
	 * True while the obstacle is idle and parked; setBarriersAppear acts only when true, and
	 * setBarrierSpeed and the break path act only when false.
	 */
	public boolean isRemove = false;
	public boolean enableShowBubbles=true;
	public Const.PROPS_TYPE mType;
	public GameScene mScene;
	public boolean mEnableCollide=true;
	public float mRate=1f;
	public boolean isLeftPosition = false;
	public float extendValue=10;
	/**
	 * Frame durations in milliseconds, one per animated tile, passed to animate along with the
	 * tile ranges.
	 */
	long[] hawkTime = { 75,75,75,75};
	long[] hawkFlyTime = { 110, 120, 120, 110 };
	long[] vampireTime = { 200, 200};
	long[] catTime = { 75, 75, 75, 75};
	boolean isLeft = false;
	/**
	 * Passed as the loop count of the hawk's perch animation before it takes off in playHawk.
	 */
	int playHawkTimes = 2;
	long[] breakTime = { 150, 150, 150};
	/**
	 * Limits fireDarts to one shot per appearance; setBarrierDisappear clears it.
	 */
	boolean isFireDart=false;

	/**
	 * Builds every sprite at the given spot and then parks it off-screen, so the obstacle starts
	 * idle.
	 */
	public BarriersEntity(TiledTextureRegion pBarriserRegion,TiledTextureRegion pBarriserRegion2, TiledTextureRegion pBreakRegion,TextureRegion bannerRegion, TextureRegion pParticleRegion,float pX, float pY, GameScene pScene,int playerIndex, float pRate,Const.PROPS_TYPE pType,boolean pIsLeft){
		mType   = pType;
		mScene = pScene;
		mRate=pRate;
		
		float tempRate = 1;
		mBarriers = new BaseAnimatedSprite(pX, pY,tempRate*pRate, pBarriserRegion, false);
		if(pBarriserRegion2!=null){
			// The second region is cloned so its tile index can be set apart from the shared
			// texture region.
			mBarriers2 = new BaseAnimatedSprite(pX, pY, tempRate*pRate,pBarriserRegion2.clone(), false);
			pScene.getLayer(playerIndex).addEntity(mBarriers2);
		}
		mBreakSpr =  new BaseAnimatedSprite(pX, pY, 1.5f*pRate,pBreakRegion, false);
		// Starts idle, so the first setBarriersAppear call is accepted.
		isRemove = true;
		
		// Cats go on layer 0 and every other type goes on the player's layer.
		if(mType!=Const.PROPS_TYPE.CAT){
			pScene.getLayer(playerIndex).addEntity(mBarriers);
		}else{
			pScene.getLayer(0).addEntity(mBarriers);
		}
		// Cats and hawks break into particles in playBarriersBreak, so their break sprite stays
		// hidden while its animation still runs.
		if(mType==Const.PROPS_TYPE.CAT||mType==Const.PROPS_TYPE.HAWK){
			mBreakSpr.setVisible(false);
		}
		pScene.getLayer(playerIndex).addEntity(mBreakSpr);
		
		// The banner is shown only for cats in setBarriersAppear and scrolls with the obstacle in
		// setBarrierSpeed.
		if (bannerRegion != null) {
			mBannerSpr = new BaseSprite(pX, pY, pRate,bannerRegion.clone(),false);
			pScene.getLayer(0).addEntity(mBannerSpr);
			mBannerSpr.setVisible(false);
		}
		
		setBarriersVisible();
		setBreakVisible();
	}
	
	/**
	 * Despite the name, this parks both sprites above and left of the screen, each moved back by
	 * its own size plus 30, so they can't be seen or reached.
	 */
	public void setBarriersVisible(){
		mBarriers.setPosition(-mBarriers.getWidth()-30 ,-mBarriers.getHeight()-30);
		if(mBarriers2!=null){
			mBarriers2.setPosition(-mBarriers2.getWidth()-30,-mBarriers2.getHeight()-30);
		}
	}
	/**
	 * Parks the break sprite off-screen the same way; it is also the end callback of the break
	 * animation.
	 */
	public void setBreakVisible(){
			mBreakSpr.setPosition(-mBreakSpr.getWidth()-30 ,-mBreakSpr.getHeight()-30);
	}
	
	public void setBarrierDisappear(boolean pIsOutScreen) {		
		// The banner is hidden and stopped on its own once it scrolls below the camera, apart from
		// the obstacle's state.
		if(mBannerSpr != null && (mBannerSpr.isVisible()&&mBannerSpr.getY()>CommonConst.CAMERA_HEIGHT)){
			mBannerSpr.setVisible(false);
			mBannerSpr.setVelocityY(0);
		}
		if (pIsOutScreen) {
			// Silent recycle: only an active obstacle that has fallen past the camera bottom is
			// parked, stopped and cleared of modifiers, so a cat's move can't carry it back on
			// screen.
			if (isRemove==false&&mBarriers.getY()>CommonConst.CAMERA_HEIGHT) {
				setBarriersVisible();
				mBarriers.setVelocityX(0);
				mBarriers.setVelocityY(0);
				if(mBarriers2!=null){
					mBarriers2.setVisible(false);
					// Keeps the lower part under the main sprite while it is hidden, so
					// setBarrierSpeed finds them lined up.
					mBarriers2.setPosition(mBarriers.getX(),mBarriers.getY()+mBarriers.getHeight());
				}
				setBreakVisible();
				isRemove = true;
				isFireDart=false;
				mBarriers.clearShapeModifiers();
				if (mBarriers.isAnimationRunning()) {
					mBarriers.stopAnimation();
				}


			}
				
		}else{
			// Hit path: the obstacle is broken where it stands, and velocity and modifiers are
			// cleared first so its spot is fixed when the break effect is placed.
			if(isRemove==false){
				isRemove=true;
				isFireDart=false;
				if (mBarriers.isAnimationRunning()) {
					mBarriers.stopAnimation();
				}
				mBarriers.setVelocityX(0);
				mBarriers.setVelocityY(0);
				if(mBarriers2!=null){
					mBarriers2.setVisible(false);
					mBarriers2.setPosition(mBarriers.getX(),mBarriers.getY()+mBarriers.getHeight());
				}
				mBarriers.clearShapeModifiers();
				mBreakSpr.setPosition(mBarriers.getX()+(mBarriers.getWidth()-mBreakSpr.getWidth())/2, mBarriers.getY()+(mBarriers.getHeight()-mBreakSpr.getHeight())/2);
				if(mType==Const.PROPS_TYPE.VAMPIRE){
					mScene.playSounds(Resource.SOUNDTURE.VAMPIRE_SOUND);
				}else if(mType==Const.PROPS_TYPE.CASTLE_1||mType==Const.PROPS_TYPE.CASTLE_2){
					mScene.playSounds(Resource.SOUNDTURE.WALL_SOUND);
				}
				
				// Must run before setBarriersVisible, because playBarriersBreak reads mBarriers'
				// position to center the effect.
				playBarriersBreak(mType);
				setBarriersVisible();
			}
		}
	}
	
	/**
	 * Has no effect unless the slot is idle; it resets rotation, scale and alpha that earlier
	 * effects may have changed.
	 */
	public void setBarriersAppear(boolean pIsLeft){
		if(isRemove){
			isRemove = false;
			isLeftPosition = pIsLeft;
			setBreakVisible();
			// Most types enter just above the top edge; a hawk instead starts 80 to 120 scaled
			// units down the screen.
			float pY = -mBarriers.getHeight();
			mBarriers.setRotation(0);
			mBarriers.setScale(1);
			mBarriers.setAlpha(1);
			if(mType==Const.PROPS_TYPE.HAWK){
				pY = MathUtils.random(80, 120)*CommonConst.RALE_SAMALL_VALUE;
			}
			mBarriers.setPosition(getBarriersStartPX(pIsLeft), pY);
			if(mBarriers2!=null){
				mBarriers2.setPosition(mBarriers.getX(), mBarriers.getY()+mBarriers.getHeight());
				mBarriers2.setVisible(true);
			}
			// The cat's banner is centered across the screen with its top 5 scaled units above the
			// cat's bottom edge.
			if(mType==Const.PROPS_TYPE.CAT&&mBannerSpr != null){
				mBannerSpr.setPosition((CommonConst.CAMERA_WIDTH-mBannerSpr.getWidth())/2, mBarriers.getY()+mBarriers.getHeight()-5*CommonConst.RALE_SAMALL_VALUE);
				mBannerSpr.setVisible(true);
			}
			playBarriers(mType,pIsLeft);
		}
	}

	/**
	 * Starts the type's motion: hawks perch and then dive, cats run across, and vampires and
	 * castles only pick the tile that faces their side.
	 */
	public void playBarriers(Const.PROPS_TYPE pType,boolean pIsLeft){
		switch (pType) {
		// Left-side hawks use tiles 4 to 7 and right-side hawks use 0 to 3; when the perch loop
		// ends, playHawk starts the dive.
		case HAWK:
			if(pIsLeft){
				mBarriers.animate(hawkTime,4,7,playHawkTimes,new AnimatedSprite.IAnimationListener(){

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						playHawk(true);
					}
					
				});
			}else{
				mBarriers.animate(hawkTime,0,3,playHawkTimes,new AnimatedSprite.IAnimationListener(){

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						playHawk(false);
					}
					
				});
			}
			break;
		case CAT:
			isLeft = pIsLeft;

			float fromX = mBarriers.getX();
			// Random lengths in seconds: the run takes 1.7 to 1.95 s and the return run 1.55 to
			// 1.8 s.
			float duration = 1.6f+MathUtils.random(0.1f, 0.35f);
			float duration2 = 1.45f+MathUtils.random(0.1f, 0.35f);
			boolean enableback=mScene.levleInfo.catBack;
			if(pIsLeft){
				mBarriers.animate(catTime,4,7,true);
				float toX = CommonConst.CAMERA_WIDTH-mBarriers.getWidth()/3;
				float extendCatValue=0;
				// With catBack off, the cat runs one way only: 1.5 s longer, starting 250 units
				// further back and ending half its width further on.
				if(!enableback){
					duration+=1.5f;
					fromX-=250;
					extendCatValue=mBarriers.getWidth()/2;
				}
				final float catPX = fromX;
				// The listener is needed because the return run may start only after the first
				// move finishes.
				mBarriers.addShapeModifier(new MoveXModifier(duration, catPX, toX+extendCatValue,new IShapeModifier.IShapeModifierListener(){
					@Override					
					public void onModifierFinished(IModifier<IShape> pModifier,IShape pItem) {
						mBarriers.stopAnimation();
						if(enableback){
							float from2X;
							if(isLeft){
								mBarriers.animate(catTime,0,3,true);
							}else{
								mBarriers.animate(catTime,4,7,true);
							}
							// Sends the cat back past the edge nearer to where it started: fully
							// off the left edge if it started in the left half, otherwise 10
							// scaled units past the right edge.
							if(catPX<CommonConst.CAMERA_WIDTH/2){
								from2X = -mBarriers.getWidth();							
							}else{
								from2X = CommonConst.CAMERA_WIDTH + 10*CommonConst.RALE_SAMALL_VALUE;
							}
							mBarriers.addShapeModifier(new MoveXModifier(duration2, toX,from2X));
						}
					}
				}));
			}else{
				mBarriers.animate(catTime,0,3,true);
				float toX = -mBarriers.getWidth()/3;
				float extendCatValue=0;
				if(!enableback){
					duration+=1.5f;
					fromX+=250;
					extendCatValue=mBarriers.getWidth()/2;
				}
				final float catPX = fromX;
				mBarriers.addShapeModifier(new MoveXModifier(duration, catPX, toX-extendCatValue,new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,IShape pItem) {
						mBarriers.stopAnimation();
						if(enableback){
							float from2X;
							if(isLeft){
								mBarriers.animate(catTime,0,3,true);
							}else{
								mBarriers.animate(catTime,4,7,true);
							}
							if(catPX<CommonConst.CAMERA_WIDTH/2){
								from2X = -mBarriers.getWidth();							
							}else{
								from2X = CommonConst.CAMERA_WIDTH + 10*CommonConst.RALE_SAMALL_VALUE;
							}
							mBarriers.addShapeModifier(new MoveXModifier(duration2, toX,from2X));
						}
					}
				}));
			}
			break;
		// Tiles 0 and 3 are the vampire's resting frames for each side; fireDarts plays its attack
		// from them and returns to them.
		case VAMPIRE:
			isLeft = pIsLeft;
			if (pIsLeft) {
				mBarriers.setCurrentTileIndex(0);
			} else {
				mBarriers.setCurrentTileIndex(3);
			}

			break;
		// Castles need mBarriers2; the constructor creates it only when a second region is given.
		case CASTLE_1:
			if (pIsLeft) {
				mBarriers.setCurrentTileIndex(0);
				mBarriers2.setCurrentTileIndex(0);
			} else {
				mBarriers.setCurrentTileIndex(1);
				mBarriers2.setCurrentTileIndex(1);
			}
			break;
		case CASTLE_2:

			if (pIsLeft) {
				mBarriers.setCurrentTileIndex(0);
				mBarriers2.setCurrentTileIndex(0);
			} else {
				mBarriers.setCurrentTileIndex(1);
				mBarriers2.setCurrentTileIndex(1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Computes the hawk's center and aims it at the role on the other side, then switches to the
	 * flight loop in the matching direction.
	 */
	public void playHawk(boolean pIsLeft){
			float hawkCenterPX = mBarriers.getX()+mBarriers.getWidth()/2;
			float hawkCenterPY =mBarriers.getY()+mBarriers.getHeight()/2;
			mBarriers.setVelocityX(pIsLeft?mType.mSpeedX:-mType.mSpeedX);
			if(pIsLeft){
				setSpeed(mScene.rightRoleCenterX, mScene.rightRoleCenterY, hawkCenterPX, hawkCenterPY,pIsLeft);
				mBarriers.animate(hawkFlyTime,4,7,true);
			}else{
				setSpeed(mScene.leftRoleCenterX, mScene.leftRoleCenterY, hawkCenterPX, hawkCenterPY,pIsLeft);
				mBarriers.animate(hawkFlyTime,0,3,true);
			}
	}
	/**
	 * Splits a total of 500*mRate between the axes by the share of each distance; for example disX
	 * 300, disY 100 and mRate 1 give vx = 375 and vy = 125. vy is never negative, so the hawk
	 * always moves down the screen.
	 */
	public void setSpeed(float pTargetPX, float pTargetPY, float pHawkPX,
			float pHawkPY,boolean pIsLeft) {
		float disX = Math.abs(pHawkPX - pTargetPX);
		float disY = Math.abs(pHawkPY - pTargetPY);

		if(!pIsLeft){
			mBarriers.setVelocityX(-disX / (disX + disY) * 500*mRate);
		}else{
			mBarriers.setVelocityX(disX / (disX + disY) * 500*mRate);
		}
		

		mBarriers.setVelocityY(disY / (disX + disY) * 500*mRate);
	}
	
	/**
	 * Centers the break sprite on the obstacle and, for cats and hawks, bursts the scene's
	 * particles at its center.
	 */
	public void playBarriersBreak(Const.PROPS_TYPE pType){
		mBreakSpr.setPosition(mBarriers.getX()+(mBarriers.getWidth()-mBreakSpr.getWidth())/2, mBarriers.getY()+(mBarriers.getHeight()-mBreakSpr.getHeight())/2);
		if(pType==Const.PROPS_TYPE.CAT||pType==Const.PROPS_TYPE.HAWK){
			if(pType==Const.PROPS_TYPE.CAT){
				mScene.mCatParticle.showPariticle(mBarriers.getX()+mBarriers.getWidth()/2,mBarriers.getY()+mBarriers.getHeight()/2);
			}else{
				mScene.mHawkParticle.showPariticle(mBarriers.getX()+mBarriers.getWidth()/2,mBarriers.getY()+mBarriers.getHeight()/2);
			}
		}
		// Plays frames 0 to 2 once, then parks the break sprite again.
		mBreakSpr.animate(breakTime,0,2,0,new AnimatedSprite.IAnimationListener(){
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				setBreakVisible();
			}
		});
	}
	
	/**
	 * Runs each update; only vampires, castles and cats scroll vertically, at a speed from
	 * Const.getRelativeVelocity with the type's base speed scaled by mRate.
	 */
	public void  setBarrierSpeed(float pExtendValue){
		if(isRemove==false){
			// While the role is falling, mBarriers2 is placed with a 10-unit overlap before the
			// new speed is set; otherwise it is placed flush below after the speed is set.
			if(mScene.mGameRole.roleSpr.mRoleStatus==Const.ROLE_STATUS.FALL_LEFT||mScene.mGameRole.roleSpr.mRoleStatus==Const.ROLE_STATUS.FALL_RIGHT){
				if(mType==Const.PROPS_TYPE.VAMPIRE||mType==Const.PROPS_TYPE.CASTLE_1||mType==Const.PROPS_TYPE.CAT||mType==Const.PROPS_TYPE.CASTLE_2){
					if(mBarriers2!=null){
						mBarriers2.setPosition(mBarriers.getX(), mBarriers.getY()+mBarriers.getHeight()-10*CommonConst.RALE_SAMALL_VALUE);
					}
					mBarriers.setVelocityY(Const.getRelativeVelocity(pExtendValue,mType.mSpeedY*mRate));
				}
			}else{
				if(mType==Const.PROPS_TYPE.VAMPIRE||mType==Const.PROPS_TYPE.CASTLE_1||mType==Const.PROPS_TYPE.CAT||mType==Const.PROPS_TYPE.CASTLE_2){
					mBarriers.setVelocityY(Const.getRelativeVelocity(pExtendValue,mType.mSpeedY*mRate));
					if(mBarriers2!=null){
						mBarriers2.setPosition(mBarriers.getX(), mBarriers.getY()+mBarriers.getHeight());
					}

				}
			}
		}
		// A visible banner gets the same vertical speed, and a hidden one is held still.
		if(mBannerSpr!=null){
			if(mBannerSpr.isVisible()){
				mBannerSpr.setVelocityY(Const.getRelativeVelocity(pExtendValue,mType.mSpeedY*mRate));
			}else{
				mBannerSpr.setVelocityY(0);				
			}
		}
	}
	
	/**
	 * Returns the entry X for each side: hawks and cats are inset 5 or 15 scaled units from the
	 * edge, while vampires and castles overhang it by 6 or 1. Any other type gives 0.
	 */
	public float getBarriersStartPX(boolean pIsleft) {
		float retValue = 0;
		switch (mType) {
		case HAWK:
			if (pIsleft) {
				retValue = 5*CommonConst.RALE_SAMALL_VALUE;
			} else {
				retValue = CommonConst.CAMERA_WIDTH - mBarriers.getWidth()
						- CommonConst.RALE_SAMALL_VALUE*5;
			}
			break;
		case CAT:
			if (pIsleft) {
				retValue = 15*CommonConst.RALE_SAMALL_VALUE;
			} else {
				retValue = CommonConst.CAMERA_WIDTH - mBarriers.getWidth()
						- CommonConst.RALE_SAMALL_VALUE*15;
			}
			break;
		case VAMPIRE:
			if (pIsleft) {
				retValue = -6*CommonConst.RALE_SAMALL_VALUE;
			} else {
				retValue = CommonConst.CAMERA_WIDTH - mBarriers.getWidth()
					+ 6 * CommonConst.RALE_SAMALL_VALUE;
			}
			break;
		case CASTLE_1:
			if (pIsleft) {
				retValue = -1*CommonConst.RALE_SAMALL_VALUE;
			} else {
				retValue = CommonConst.CAMERA_WIDTH - mBarriers.getWidth()
						+ CommonConst.RALE_SAMALL_VALUE*1;
			}
			break;
		case CASTLE_2:
			if (pIsleft) {
				retValue = -1*CommonConst.RALE_SAMALL_VALUE;
			} else {
				retValue = CommonConst.CAMERA_WIDTH - mBarriers.getWidth()
						+ CommonConst.RALE_SAMALL_VALUE*1;
			}
			break;
		default:
			break;
		}
		
		return retValue;
	}
	/**
	 * Fires only while the sprite is visible and has not yet fired in this appearance; the flag is
	 * set before the weapon check, so a null weapon uses up the shot.
	 */
	public void fireDarts(){
		if(mBarriers.isVisible()&&isFireDart==false){
			isFireDart=true;
			Const.WEAPON_TYPE weaponType=mScene.getWeaponType();
			if(weaponType==null)return;
			int nCount = 1;
			// Darts come one or two at a time; other weapons come one at a time.
			if(weaponType==Const.WEAPON_TYPE.DARTS){
				nCount = MathUtils.random(1, 2);
			}
			if(isLeft){
				mBarriers.animate(vampireTime,0,1,0,new AnimatedSprite.IAnimationListener(){
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						mBarriers.setCurrentTileIndex(0);
					}
				});
			}else{
				mBarriers.animate(vampireTime,2,3,0,new AnimatedSprite.IAnimationListener(){
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						mBarriers.setCurrentTileIndex(3);
					}
				});
			}
			// The spawn point is the vampire's center moved 15 scaled units up and left, and
			// isLeft passes on the side it faces.
			mScene.setDartsAppear(nCount,weaponType,mBarriers.getX()+mBarriers.getWidth()/2-15*CommonConst.RALE_SAMALL_VALUE,mBarriers.getY()+mBarriers.getHeight()/2-15*CommonConst.RALE_SAMALL_VALUE,isLeft);
		}
	}


}
