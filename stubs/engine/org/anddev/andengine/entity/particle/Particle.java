/* Stand-in for AndEngine particles: plain Java, a sprite with an age and a lifetime, draws nothing. */
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
	float mAge;
	float mPreviousAge;
	private float mLifeTime = Float.POSITIVE_INFINITY;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	/** Seconds since the particle was spawned. */
	public float getAge() {
		return this.mAge;
	}

	/** The age before the last update. */
	public float getPreviousAge() {
		return this.mPreviousAge;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public void setLifeTime(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}
}
