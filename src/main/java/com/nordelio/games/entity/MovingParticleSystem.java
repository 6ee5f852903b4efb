/*
 * Wraps an AndEngine ParticleSystem in an Entity. The constructor builds the inner system, and the
 * add and blend methods forward to it. setPosition moves only the emitter's centre, and each
 * frame's update is passed to the system. The system is private and never attached elsewhere, so
 * this entity's update is its only driver.
 */
package com.nordelio.games.entity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A particle system whose spawn point follows the role: setPosition moves the emitter. The add
 * methods return the system, so they can be chained.
 */
public class MovingParticleSystem extends Entity {

	private final ParticleSystem mParticleSystem;

	public MovingParticleSystem(float pX, float pY, float pWidth, float pHeight, float pRateMin, float pRateMax,
			int pMaxParticles, TextureRegion pTextureRegion) {
		// Rates are particles per second, and pMaxParticles caps how many are alive at once.
		mParticleSystem = new ParticleSystem(pX, pY, pWidth, pHeight, pRateMin, pRateMax, pMaxParticles, pTextureRegion);
	}

	public MovingParticleSystem addParticleInitializer(IParticleInitializer pParticleInitializer) {
		mParticleSystem.addParticleInitializer(pParticleInitializer);
		return this;
	}

	public MovingParticleSystem addParticleModifier(IParticleModifier pParticleModifier) {
		mParticleSystem.addParticleModifier(pParticleModifier);
		return this;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		mParticleSystem.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
	}

	public void setSpawningEnabled(boolean pSpawningEnabled) {
		mParticleSystem.setParticlesSpawnEnabled(pSpawningEnabled);
	}

	/**
	 * New particles appear at pX, pY.
	 */
	public void setPosition(float pX, float pY) {
		// Only the emitter moves; the entity's own X and Y are left unchanged.
		mParticleSystem.getParticleEmitter().setCenter(pX, pY);
	}

	/**
	 * Removes the live particles.
	 */
	@Override
	public void reset() {
		// Clears the inner system's particles.
		mParticleSystem.reset();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Super is not called, so this entity's own modifiers and children are not updated.
		// Without this line the inner system would never spawn or move a particle.
		mParticleSystem.onUpdate(pSecondsElapsed);
	}
}
