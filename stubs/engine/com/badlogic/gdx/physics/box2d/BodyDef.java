/* Stand-in for libgdx box2d's BodyDef: plain Java, a small world of axis-aligned boxes. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	/** Centre of the body, in metres. */
	public final Vector2 position = new Vector2();
}
