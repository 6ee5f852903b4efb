/* Stand-in for AndEngine particles: plain Java, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ColorInitializer implements IParticleInitializer {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setColor(this.mRed, this.mGreen, this.mBlue);
	}
}
