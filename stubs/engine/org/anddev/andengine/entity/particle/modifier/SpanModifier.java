/* Stand-in for AndEngine particles: plain Java, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/** Sets the start value on a new particle, interpolates from fromTime to toTime of its age and sets the end value once past toTime. */
abstract class SpanModifier implements IParticleModifier {
	private final float mFromTime;
	private final float mToTime;

	SpanModifier(final float pFromTime, final float pToTime) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.apply(pParticle, 0);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float age = pParticle.getAge();
		if (age < this.mFromTime || pParticle.getPreviousAge() > this.mToTime) {
			return;
		}
		final float duration = this.mToTime - this.mFromTime;
		this.apply(pParticle, duration <= 0 ? 1 : Math.min(1, (age - this.mFromTime) / duration));
	}

	/** pProgress runs from 0 to 1. */
	abstract void apply(Particle pParticle, float pProgress);

	static float lerp(final float pFrom, final float pTo, final float pProgress) {
		return pFrom + (pTo - pFrom) * pProgress;
	}
}
