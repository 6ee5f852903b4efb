/* Stand-in for libgdx box2d's Contact: plain Java, a touching pair of fixtures. */
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final Fixture mFixtureA;
	private final Fixture mFixtureB;

	Contact(final Fixture pFixtureA, final Fixture pFixtureB) {
		this.mFixtureA = pFixtureA;
		this.mFixtureB = pFixtureB;
	}

	public Fixture getFixtureA() {
		return this.mFixtureA;
	}

	public Fixture getFixtureB() {
		return this.mFixtureB;
	}
}
