/* Stand-in for AndEngine particles: plain Java, spawn points over a rectangle (a point when its size is 0). */
package org.anddev.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void getPosition(final float[] pPosition) {
		pPosition[0] = this.mCenterX + ((float) Math.random() - 0.5f) * this.mWidth;
		pPosition[1] = this.mCenterY + ((float) Math.random() - 0.5f) * this.mHeight;
	}
}
