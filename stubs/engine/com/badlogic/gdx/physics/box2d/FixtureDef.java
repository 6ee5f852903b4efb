/* Stand-in for libgdx box2d's FixtureDef: plain Java; density, friction and restitution are kept but not simulated. */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public float density;
	public float friction;
	public float restitution;
	public final Filter filter = new Filter();
}
