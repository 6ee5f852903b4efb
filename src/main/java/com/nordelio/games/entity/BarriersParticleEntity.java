/*
 * Sets up a particle burst that is placed on a scene layer with spawning off. Callers turn it on
 * at a point with showPariticle, stop it the same way, and clearParticle resets it.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BarriersParticleEntity {
	public ParticleSystem superParticle;
	/**
	 * A circle emitter with radius 60, centered on the screen until showPariticle moves it.
	 */
	public BaseParticleEmitter superEmitter = new CircleParticleEmitter(CommonConst.CAMERA_WIDTH/2,
			CommonConst.CAMERA_HEIGHT/2 - 5*CommonConst.RALE_SAMALL_VALUE, 60);

	public BarriersParticleEntity(Scene pScene,TextureRegion pRegion,int playerIndex){
		// Particles grow from 0.6 to 1.2 scaled size between 0.5 s and 1.5 s of life.
		ScaleModifier scaleModifier = new ScaleModifier(0.6f * CommonConst.RALE_SAMALL_VALUE, 1.2f*CommonConst.RALE_SAMALL_VALUE, 0.5f, 1.5f);
		// Spawns 30 to 45 particles per second, with at most 100 alive at once.
		superParticle = new ParticleSystem(superEmitter,30, 45, 100, pRegion);
		superParticle.addParticleInitializer(new VelocityInitializer(-100, 100, -150,150));
		superParticle.addParticleInitializer(new RotationInitializer(0, 360));
		superParticle.addParticleModifier(scaleModifier);
		superParticle.addParticleModifier(new ExpireModifier(1.5f, 1.5f));
		
		// Spawning starts off so nothing shows until showPariticle(true) is called.
		superParticle.setParticlesSpawnEnabled(false);
		pScene.getLayer(playerIndex).addEntity(superParticle);
		
	}
	/**
	 * Turning it off only stops new particles; the ones already alive last out their 1.5 s.
	 */
	public void  showPariticle(boolean pIsShow,float pX,float pY){
		if(pIsShow){
			superParticle.setParticlesSpawnEnabled(true);
			superEmitter.setCenter(pX, pY);
		}else{
			superParticle.setParticlesSpawnEnabled(false);
		}
	}
	/**
	 * Calls the particle system's reset, unlike showPariticle(false), which only stops new spawns.
	 */
	public void clearParticle(){
		superParticle.reset();
	}
}
