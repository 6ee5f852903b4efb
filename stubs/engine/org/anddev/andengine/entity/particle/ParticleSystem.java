/* Stand-in for AndEngine particles: plain Java, spawns and ages particles, draws nothing. */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * While spawning is enabled, spawns rateMin..rateMax particles per second (at most maxParticles alive). A new particle is
 * centred on a point from the emitter, then the initializers run, then the modifiers' start values. Each update moves and
 * ages the live particles, removes the expired ones and lets the modifiers act on the others.
 */
public class ParticleSystem extends Entity {
	private final BaseParticleEmitter mParticleEmitter;
	private final float mRateMin;
	private final float mRateMax;
	private final int mMaxParticles;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private final float[] mSpawnPosition = new float[2];
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	/** Spawns over the rectangle pX, pY, pWidth, pHeight (a point when both sizes are 0). */
	public ParticleSystem(final float pX, final float pY, final float pWidth, final float pHeight, final float pRateMin,
			final float pRateMax, final int pMaxParticles, final TextureRegion pTextureRegion) {
		this(new RectangleParticleEmitter(pX + pWidth / 2, pY + pHeight / 2, pWidth, pHeight), pRateMin, pRateMax, pMaxParticles,
				pTextureRegion);
	}

	public ParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMin, final float pRateMax,
			final int pMaxParticles, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMin = pRateMin;
		this.mRateMax = pRateMax;
		this.mMaxParticles = pMaxParticles;
		this.mTextureRegion = pTextureRegion;
	}

	public BaseParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	/** Stored only. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/** Live particles. */
	public int getParticleCount() {
		return this.mParticles.size();
	}

	/** Removes the live particles; the spawn flag stays as it is. */
	@Override
	public void reset() {
		super.reset();
		this.mParticles.clear();
		this.mParticlesDueToSpawn = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			particle.mPreviousAge = particle.mAge;
			particle.mAge += pSecondsElapsed;
			if (particle.mAge >= particle.getLifeTime()) {
				this.mParticles.remove(i);
				continue;
			}
			for (final IParticleModifier modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
		}

		if (!this.mParticlesSpawnEnabled) {
			this.mParticlesDueToSpawn = 0;
			return;
		}
		final float rate = this.mRateMin + (float) Math.random() * (this.mRateMax - this.mRateMin);
		this.mParticlesDueToSpawn += rate * pSecondsElapsed;
		final int count = Math.min((int) this.mParticlesDueToSpawn, this.mMaxParticles - this.mParticles.size());
		this.mParticlesDueToSpawn -= (int) this.mParticlesDueToSpawn;
		for (int i = 0; i < count; i++) {
			this.spawnParticle();
		}
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPosition(this.mSpawnPosition);
		final Particle particle = new Particle(0, 0, this.mTextureRegion);
		particle.setPosition(this.mSpawnPosition[0] - particle.getWidth() / 2, this.mSpawnPosition[1] - particle.getHeight() / 2);
		for (final IParticleInitializer initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
