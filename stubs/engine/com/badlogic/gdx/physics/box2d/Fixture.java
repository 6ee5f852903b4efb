/* Stand-in for libgdx box2d's Fixture: plain Java, one axis-aligned box per body. */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body mBody;
	final Filter mFilter = new Filter();

	Fixture(final Body pBody, final FixtureDef pFixtureDef) {
		this.mBody = pBody;
		this.mFilter.categoryBits = pFixtureDef.filter.categoryBits;
		this.mFilter.maskBits = pFixtureDef.filter.maskBits;
		this.mFilter.groupIndex = pFixtureDef.filter.groupIndex;
	}

	public Body getBody() {
		return this.mBody;
	}
}
