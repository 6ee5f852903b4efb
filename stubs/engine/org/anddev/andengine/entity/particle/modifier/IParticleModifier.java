/* Stand-in for AndEngine particles: plain Java, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/** Initializes each new particle, then acts on it at every update of its life. */
public interface IParticleModifier extends IParticleInitializer {
	void onUpdateParticle(Particle pParticle);
}
