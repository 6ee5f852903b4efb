/* Stand-in for AndEngine particles: plain Java, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class RotationInitializer implements IParticleInitializer {
	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setRotation(this.mMinRotation + (float) Math.random() * (this.mMaxRotation - this.mMinRotation));
	}
}
