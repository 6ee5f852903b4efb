/* Stand-in for libgdx box2d's Body: plain Java, an axis-aligned box that never turns. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Body {
	final BodyDef.BodyType mType;
	/** Centre, in metres. */
	final Vector2 mPosition = new Vector2();
	final Vector2 mLinearVelocity = new Vector2();
	float mHalfWidth;
	float mHalfHeight;
	Fixture mFixture;
	private Object mUserData;

	Body(final BodyDef pBodyDef) {
		this.mType = pBodyDef.type;
		this.mPosition.set(pBodyDef.position.x, pBodyDef.position.y);
	}

	/** Gives the body its one box fixture, half sizes in metres, centred on the body. */
	public Fixture createFixture(final FixtureDef pFixtureDef, final float pHalfWidth, final float pHalfHeight) {
		this.mHalfWidth = pHalfWidth;
		this.mHalfHeight = pHalfHeight;
		this.mFixture = new Fixture(this, pFixtureDef);
		return this.mFixture;
	}

	public Vector2 getPosition() {
		return this.mPosition;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public Object getUserData() {
		return this.mUserData;
	}
}
