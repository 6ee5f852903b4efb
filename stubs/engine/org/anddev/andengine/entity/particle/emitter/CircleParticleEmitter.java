/* Stand-in for AndEngine particles: plain Java, spawn points spread evenly over a disc. */
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends BaseParticleEmitter {
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}

	@Override
	public void getPosition(final float[] pPosition) {
		final double angle = Math.random() * 2 * Math.PI;
		// The square root spreads points evenly over the disc's area, whereas AndEngine's circle
		// emitter scales the radius by a plain random factor, which crowds its points toward the
		// centre.
		final double distance = this.mRadius * Math.sqrt(Math.random());
		pPosition[0] = this.mCenterX + (float) (Math.cos(angle) * distance);
		pPosition[1] = this.mCenterY + (float) (Math.sin(angle) * distance);
	}
}
