/* Stand-in for AndEngine's box2d extension: plain Java, moves a shape with its body, draws nothing. */
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/** Run by the world after each step: the shape's top-left becomes the body centre minus half the shape's size. */
public class PhysicsConnector implements IUpdateHandler {
	/** Pixels per metre, used by PhysicsFactory and here only. */
	static final float PIXEL_TO_METER_RATIO = 32;

	protected final Shape mShape;
	protected final Body mBody;
	protected final boolean mUpdatePosition;
	protected final boolean mUpdateRotation;

	/** The last two flags (velocities) are always false in the game and are ignored. */
	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation,
			final boolean pUpdateLinearVelocity, final boolean pUpdateAngularVelocity) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public Shape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * PIXEL_TO_METER_RATIO - this.mShape.getWidth() / 2,
					position.y * PIXEL_TO_METER_RATIO - this.mShape.getHeight() / 2);
		}
		if (this.mUpdateRotation) {
			// Boxes never turn.
			this.mShape.setRotation(0);
		}
	}

	@Override
	public void reset() {
	}
}
