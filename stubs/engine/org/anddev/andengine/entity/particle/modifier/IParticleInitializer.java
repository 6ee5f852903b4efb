/* Stand-in for AndEngine particles: plain Java, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/** Runs once on each new particle. */
public interface IParticleInitializer {
	void onInitializeParticle(Particle pParticle);
}
