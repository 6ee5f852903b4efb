/* Stand-in for AndEngine particles: plain Java, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mMinAccelerationX;
	private final float mMaxAccelerationX;
	private final float mMinAccelerationY;
	private final float mMaxAccelerationY;

	public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX,
			final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinAccelerationX = pMinAccelerationX;
		this.mMaxAccelerationX = pMaxAccelerationX;
		this.mMinAccelerationY = pMinAccelerationY;
		this.mMaxAccelerationY = pMaxAccelerationY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAcceleration(
				this.mMinAccelerationX + (float) Math.random() * (this.mMaxAccelerationX - this.mMinAccelerationX),
				this.mMinAccelerationY + (float) Math.random() * (this.mMaxAccelerationY - this.mMinAccelerationY));
	}
}
