/*
 * Builds and switches the additive-blended particle effects for one player's layer: a trail set, a
 * burst set and two fireworks. The constructor creates only the trail systems, one per texture
 * region. setSuperParticle and setPassLevelParticle must also be called before the methods that
 * use their arrays and fields, including clearParticle. The trail set and the burst set each map a
 * prop type to an array index and let only that index spawn. Each set remembers its last type
 * separately, so repeated calls with the same type do nothing.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import android.opengl.GLES20;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleEntity {
	
	//move
	public MovingParticleSystem[] movingParticleSystem;
	public AccelerationInitializer accelerInitializer;
	public ColorInitializer colorInitializer;
	public VelocityInitializer veloctiyInitializer;
	
	
	//super
	ColorInitializer superColorInitializer;
	
	public Fireworks fireworkParticle;
	public Fireworks fireworkParticle2;
	
	/**
	 * Starts null, so the first setColorInitializer call always switches.
	 * setMovingParticleSystem(-1) puts it back to null so that the same type can switch the trail
	 * on again later.
	 */
	public Const.PROPS_COLLIDE_TYPE lastPropsType = null;
	public Const.PROPS_COLLIDE_TYPE lastPropsSuperType = null;
	
	/**
	 * Creates only the trail systems. The burst arrays and fireworks stay null until their own
	 * setup methods run.
	 */
	public ParticleEntity(GameScene pScene,TextureRegion[] pMoveRegion,int playerIndex,
						   float pX, float pY,float pMinRate,float pMaxRate,int pMaxParticles){
		iniMoveParticle(pScene,pMoveRegion,playerIndex,pMinRate,pMaxRate,pMaxParticles);
	}
	
	/**
	 * Makes one MovingParticleSystem for each region, with the emitter at the origin;
	 * setMovingEmitterCenter places it later. Each system is added to layer playerIndex with
	 * spawning off, so nothing shows until one index is selected.
	 */
	public void iniMoveParticle(GameScene pScene,TextureRegion[] pMoveRegion,int playerIndex,
								 float pMinRate,float pMaxRate,int pMaxParticles){
		movingParticleSystem = new MovingParticleSystem[pMoveRegion.length];
		for(int i=0;i<pMoveRegion.length;i++){
			movingParticleSystem[i] = new MovingParticleSystem(0, 0, 0, 0, pMinRate, pMaxRate, pMaxParticles, pMoveRegion[i]);
			//additive blending
			movingParticleSystem[i].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			ColorInitializer colorInitializer = null;
			ScaleModifier scaleModifier = null;
			
			// Indices 0 to 3 each get their own tint and start/end scale. The same index order is
			// used by setColorInitializer (HAWK, CAT, DARTS, LAMP).
			if(i == 0){
				colorInitializer = new ColorInitializer(1f,0.75686276f,0.14509805f);
				scaleModifier = new ScaleModifier(1.1f*CommonConst.RALE_SAMALL_VALUE, 0.5f*CommonConst.RALE_SAMALL_VALUE, 0, 1.5f);
			}else if(i == 1){
				colorInitializer = new ColorInitializer(0.80392157f,0.21568628f,0.0f);
				scaleModifier = new ScaleModifier(2.0f*CommonConst.RALE_SAMALL_VALUE, 0.7f*CommonConst.RALE_SAMALL_VALUE, 0, 1.5f);
			}else if(i == 2){
				colorInitializer = new ColorInitializer(0.8f,0.8f,0.8f);
				scaleModifier = new ScaleModifier(0.9f*CommonConst.RALE_SAMALL_VALUE, 0.5f*CommonConst.RALE_SAMALL_VALUE, 0, 1.5f);
			}else if(i == 3){
				colorInitializer = new ColorInitializer(0.93333334f,0.93333334f,0.0f);
				scaleModifier = new ScaleModifier(1.1f*CommonConst.RALE_SAMALL_VALUE, 0.5f*CommonConst.RALE_SAMALL_VALUE, 0, 1.5f);
			}
			
			// Each particle gets a random velocity with a small sideways spread and a stronger
			// vertical push, plus a random rotation. It lives 1.5 s and shrinks over that whole
			// life. Its alpha falls from 1 to 0 between 0.5 s and 1.3 s, so it has faded out
			// before it expires.
			movingParticleSystem[i].addParticleInitializer(new VelocityInitializer(-10, 10, 90, 140)).addParticleInitializer(colorInitializer)
			.addParticleModifier(scaleModifier)
			.addParticleInitializer(new RotationInitializer(0.0f, 360.0f))
			.addParticleInitializer(colorInitializer)
			.addParticleModifier(new ExpireModifier(1.5f))
			.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 0.5f, 1.3f))
			.addParticleModifier(new AlphaModifier(0.0f, 1.0f, 3.5f, 4.5f))
			.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 4.5f, 11.5f));
			
			// Stays off until setMovingParticleSystem picks this index.
			movingParticleSystem[i].setSpawningEnabled(false);
			pScene.getLayer(playerIndex).addEntity(movingParticleSystem[i]);
		}
	}
	
	/**
	 * Acts only when the type differs from the last one seen. For example, CAT gives index 1, so
	 * only the second trail spawns; a second CAT call then returns at once.
	 */
	public void setColorInitializer(Const.PROPS_COLLIDE_TYPE pPropsType){
		if(lastPropsType != pPropsType){
			lastPropsType = pPropsType;
			int indexValue = 0;
			switch(pPropsType){
			case HAWK:
				indexValue = 0;
				break;
			case CAT:
				indexValue = 1;
				break;
			case DARTS:
				indexValue = 2;
				break;
			case LAMP:
				indexValue = 3;
				break;
			// Any other type keeps indexValue at 0, so it selects the first trail instead of
			// turning the trails off.
			default:
				break;
			}
			setMovingParticleSystem(indexValue);
		}
	}
	
	/**
	 * Turns on spawning for at most one system, the one whose index equals pIndex. Any index
	 * outside the array, such as -1, turns all of them off. Particles already spawned keep living
	 * until their expire time.
	 */
	public void setMovingParticleSystem(int pIndex){
		if(pIndex == -1){
			lastPropsType = null;
		}
		for(int i=0;i<movingParticleSystem.length;i++){
			if(pIndex == i){
				movingParticleSystem[i].setSpawningEnabled(true);
			}else{
				movingParticleSystem[i].setSpawningEnabled(false);
			}
		}
	}
	
	/**
	 * Moves every trail system, not only the active one, so switching type keeps the trail in
	 * place. If RALE_SAMALL_VALUE were 1, a center of (100, 200) would put the systems at (160,
	 * 185).
	 */
	public void setMovingEmitterCenter(float pX,float pY){
		for(int i=0;i<movingParticleSystem.length;i++){
			movingParticleSystem[i].setPosition(pX + 60*CommonConst.RALE_SAMALL_VALUE, pY - 15*CommonConst.RALE_SAMALL_VALUE);
		}
	}
	
	//super particle
	public BaseParticleEmitter[] superEmitter;
	public ParticleSystem[] superParticle;
	
	/**
	 * Makes one burst system per region, each with its own circle emitter of radius pRadius. The
	 * emitters start at the camera's center, raised by 5 scaled units. Like the trails, all are
	 * added with spawning off.
	 */
	public void setSuperParticle(GameScene pScene,TextureRegion[] pTextureRegion,int playerIndex,
			   float pX, float pY,float pRadius,float pMinRate,float pMaxRate,int pMaxParticles){
		int nCount = pTextureRegion.length;
		ScaleModifier scaleModifier;
		superEmitter = new CircleParticleEmitter[nCount];
		superParticle = new ParticleSystem[nCount];
		
		for(int i=0;i<nCount;i++){
			superEmitter[i] = new CircleParticleEmitter(CommonConst.CAMERA_WIDTH/2f, CommonConst.CAMERA_HEIGHT/2f - 5*CommonConst.RALE_SAMALL_VALUE, pRadius);
			scaleModifier = null;
			if(i == 0){
				scaleModifier = new ScaleModifier(0.6f*CommonConst.RALE_SAMALL_VALUE,2.0f*CommonConst.RALE_SAMALL_VALUE,0.5f,2.5f);
			}else if(i == 1){
				scaleModifier = new ScaleModifier(0.6f*CommonConst.RALE_SAMALL_VALUE,1.4f*CommonConst.RALE_SAMALL_VALUE,0.5f,2.5f);
			}else if(i == 2){
				scaleModifier = new ScaleModifier(0.6f*CommonConst.RALE_SAMALL_VALUE,1.4f*CommonConst.RALE_SAMALL_VALUE,0.5f,2.5f);
			}else if(i == 3){
				scaleModifier = new ScaleModifier(0.6f*CommonConst.RALE_SAMALL_VALUE,1.3f*CommonConst.RALE_SAMALL_VALUE,0.5f,2.5f);
			}
			
			// Particles fly out in any direction, at up to 65 sideways and 150 vertically. The
			// scale grows from 0.6 to an index-dependent size between 0.5 s and 2.5 s.
			superParticle[i] = new ParticleSystem(superEmitter[i], pMinRate, pMaxRate, pMaxParticles, pTextureRegion[i]);
			superParticle[i].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			superParticle[i].addParticleInitializer(new VelocityInitializer(-65, 65, -150, 150));
			superParticle[i].addParticleInitializer(new RotationInitializer(0, 360));
			superParticle[i].addParticleModifier(scaleModifier);

			// The two color ramps run back to back. Over 0 to 1.8 s, green rises from 0 to 0.5
			// while red stays at 1. Over 1.8 to 2.5 s, green and blue rise to 1, so the particle
			// ends white. Alpha fades in over the first second.
			superParticle[i].addParticleModifier(new ColorModifier(1f, 1f, 0f, 0.5f, 0, 0, 0, 1.8f));
			superParticle[i].addParticleModifier(new ColorModifier(1f, 1f, 0.5f, 1f, 0, 1f, 1.8f, 2.5f));
			superParticle[i].addParticleModifier(new AlphaModifier(0, 1, 0, 1));
			
			// Equal minimum and maximum give every burst particle exactly 2.5 s. That matches the
			// end of the last color ramp and scale step.
			superParticle[i].addParticleModifier(new ExpireModifier(2.5f,2.5f));
			superParticle[i].setParticlesSpawnEnabled(false);
			pScene.getLayer(playerIndex).addEntity(superParticle[i]);
		}
	}
	
	/**
	 * Uses lastPropsSuperType, so the burst selection is kept apart from the trail selection.
	 * Unknown types fall back to index 0 in the same way.
	 */
	public void setSuperColorInitializer(Const.PROPS_COLLIDE_TYPE pPropsType){
		if(lastPropsSuperType != pPropsType){
			lastPropsSuperType = pPropsType;
			int indexValue = 0;
			switch(pPropsType){
			case HAWK:
				indexValue = 0;
				break;
			case CAT:
				indexValue = 1;
				break;
			case DARTS:
				indexValue = 2;
				break;
			case LAMP:
				indexValue = 3;
				break;
			default:
				break;
			}
			setSuperParticleSystem(indexValue);
		}
	}
	
	/**
	 * Same rule as setMovingParticleSystem, applied to the burst systems and their own last-type
	 * field.
	 */
	public void setSuperParticleSystem(int pIndex){
		if(pIndex == -1){
			lastPropsSuperType = null;
		}
		for(int i=0;i<superParticle.length;i++){
			if(pIndex == i){
				superParticle[i].setParticlesSpawnEnabled(true);
			}else{
				superParticle[i].setParticlesSpawnEnabled(false);
			}
		}
	}
	
	/**
	 * Moves the emitters, not the systems. New particles appear around the new center, while live
	 * ones keep moving from where they were.
	 */
	public void setSuperEmitterCenter(float pX,float pY){
		for(int i=0;i<superEmitter.length;i++){
			superEmitter[i].setCenter(pX, pY);
		}
	}
	
	
	//passLevel particle
	
	public void setPassLevelParticle(GameScene pScene,TextureRegion pTextureRegion,
			   int playerIndex,int pMaxParticles){
		
		// The two fireworks sit at scaled (100, 250) and (300, 500). One gets a red tint and the
		// other a yellow tint, and both start with spawning off until showPassLevel(true).
		float pX = 100*CommonConst.RALE_SAMALL_VALUE;
		float pY = 250*CommonConst.RALE_SAMALL_VALUE;
		
		fireworkParticle = new Fireworks(pX, pY, pTextureRegion, 
				 pMaxParticles,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT);

		fireworkParticle.addParticleInitializer(new ColorInitializer(1.0f,0.0f,0.0f));
		fireworkParticle.setParticlesSpawnEnabled(false);
		pScene.getLayer(playerIndex).addEntity(fireworkParticle);
		
		
		pX = 300*CommonConst.RALE_SAMALL_VALUE;
		pY = 500*CommonConst.RALE_SAMALL_VALUE;
		fireworkParticle2 = new Fireworks(pX, pY, pTextureRegion, 
				 pMaxParticles,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT);

		fireworkParticle2.addParticleInitializer(new ColorInitializer(0.93333334f,0.93333334f,0.0f));
		fireworkParticle2.setParticlesSpawnEnabled(false);
		pScene.getLayer(playerIndex).addEntity(fireworkParticle2);
	}
	
	public void showPassLevel(boolean pIsShow){
		if(pIsShow){
			fireworkParticle.setParticlesSpawnEnabled(true);
			fireworkParticle2.setParticlesSpawnEnabled(true);
		}else{
			fireworkParticle.setParticlesSpawnEnabled(false);
			fireworkParticle2.setParticlesSpawnEnabled(false);
		}
	}
	
	/**
	 * Resets every trail, burst and firework system. It reads all three groups, so
	 * setSuperParticle and setPassLevelParticle must already have run.
	 */
	public void clearParticle(){
		for(int i=0;i<movingParticleSystem.length;i++){
			movingParticleSystem[i].reset();
		}
		
		for(int i=0;i<superParticle.length;i++){
			superParticle[i].reset();
		}
		fireworkParticle.reset();
		fireworkParticle2.reset();
	}
}
