/* Stand-in for libgdx box2d's World: plain Java; gravity, static and dynamic axis-aligned boxes, group filtering, begin/end contacts. */
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

public class World {
	/** Metres: penetration below this is left alone, a gap up to this still counts as touching. */
	private static final float EPSILON = 1e-4f;

	private final Vector2 mGravity = new Vector2();
	private final ArrayList<Body> mBodies = new ArrayList<Body>();
	private final ArrayList<Contact> mContacts = new ArrayList<Contact>();
	private ContactListener mContactListener;

	public World(final Vector2 pGravity) {
		this.setGravity(pGravity);
	}

	public void setGravity(final Vector2 pGravity) {
		this.mGravity.set(pGravity.x, pGravity.y);
	}

	public Vector2 getGravity() {
		return this.mGravity;
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mContactListener = pContactListener;
	}

	public Body createBody(final BodyDef pBodyDef) {
		final Body body = new Body(pBodyDef);
		this.mBodies.add(body);
		return body;
	}

	/** Touching contacts of the body end (endContact) as it goes. */
	public void destroyBody(final Body pBody) {
		this.mBodies.remove(pBody);
		final ArrayList<Contact> ended = new ArrayList<Contact>();
		for (final Contact contact : this.mContacts) {
			if (contact.getFixtureA().getBody() == pBody || contact.getFixtureB().getBody() == pBody) {
				ended.add(contact);
			}
		}
		this.mContacts.removeAll(ended);
		this.fire(ended, false);
	}

	/** Dynamic boxes accelerate along gravity, move one axis at a time and stop against the other boxes they collide with. */
	public void step(final float pTimeStep) {
		// The libgdx step also takes velocity and position iteration counts; here only the time
		// step is taken.
		for (final Body body : this.mBodies) {
			if (body.mType != BodyDef.BodyType.DynamicBody || body.mFixture == null) {
				continue;
			}
			body.mLinearVelocity.x += this.mGravity.x * pTimeStep;
			body.mLinearVelocity.y += this.mGravity.y * pTimeStep;
			body.mPosition.x += body.mLinearVelocity.x * pTimeStep;
			this.resolve(body, true);
			body.mPosition.y += body.mLinearVelocity.y * pTimeStep;
			this.resolve(body, false);
		}
		this.updateContacts();
	}

	private void resolve(final Body pBody, final boolean pAlongX) {
		final float velocity = pAlongX ? pBody.mLinearVelocity.x : pBody.mLinearVelocity.y;
		// A box not moving along this axis is left where it is, even inside another box, whereas
		// box2d pushes overlapping bodies apart.
		if (velocity == 0) {
			return;
		}
		for (final Body other : this.mBodies) {
			// Dynamic bodies are skipped, so two dynamic boxes pass through each other and only
			// report contacts, unlike box2d, which keeps them apart.
			if (other == pBody || other.mType == BodyDef.BodyType.DynamicBody || !collides(pBody, other)
					|| overlapX(pBody, other) <= EPSILON || overlapY(pBody, other) <= EPSILON) {
				continue;
			}
			if (pAlongX) {
				pBody.mPosition.x = velocity > 0 ? other.mPosition.x - other.mHalfWidth - pBody.mHalfWidth
						: other.mPosition.x + other.mHalfWidth + pBody.mHalfWidth;
				pBody.mLinearVelocity.x = 0;
			} else {
				pBody.mPosition.y = velocity > 0 ? other.mPosition.y - other.mHalfHeight - pBody.mHalfHeight
						: other.mPosition.y + other.mHalfHeight + pBody.mHalfHeight;
				pBody.mLinearVelocity.y = 0;
			}
		}
	}

	/** A pair touches while its boxes overlap or lie flush; begin and end are reported once each. */
	private void updateContacts() {
		final ArrayList<Contact> begun = new ArrayList<Contact>();
		final ArrayList<Contact> ended = new ArrayList<Contact>();
		for (int i = 0; i < this.mBodies.size(); i++) {
			for (int j = i + 1; j < this.mBodies.size(); j++) {
				final Body a = this.mBodies.get(i);
				final Body b = this.mBodies.get(j);
				if ((a.mType != BodyDef.BodyType.DynamicBody && b.mType != BodyDef.BodyType.DynamicBody) || !collides(a, b)) {
					continue;
				}
				final boolean touching = overlapX(a, b) >= -EPSILON && overlapY(a, b) >= -EPSILON;
				Contact contact = null;
				for (final Contact c : this.mContacts) {
					if (c.getFixtureA() == a.mFixture && c.getFixtureB() == b.mFixture) {
						contact = c;
					}
				}
				if (touching && contact == null) {
					contact = new Contact(a.mFixture, b.mFixture);
					this.mContacts.add(contact);
					begun.add(contact);
				} else if (!touching && contact != null) {
					this.mContacts.remove(contact);
					ended.add(contact);
				}
			}
		}
		this.fire(ended, false);
		this.fire(begun, true);
	}

	private void fire(final ArrayList<Contact> pContacts, final boolean pBegin) {
		for (final Contact contact : pContacts) {
			if (this.mContactListener == null) {
				return;
			}
			if (pBegin) {
				this.mContactListener.beginContact(contact);
			} else {
				this.mContactListener.endContact(contact);
			}
		}
	}

	private static boolean collides(final Body pA, final Body pB) {
		return pA.mFixture != null && pB.mFixture != null && pA.mFixture.mFilter.shouldCollide(pB.mFixture.mFilter);
	}

	private static float overlapX(final Body pA, final Body pB) {
		return Math.min(pA.mPosition.x + pA.mHalfWidth, pB.mPosition.x + pB.mHalfWidth)
				- Math.max(pA.mPosition.x - pA.mHalfWidth, pB.mPosition.x - pB.mHalfWidth);
	}

	private static float overlapY(final Body pA, final Body pB) {
		return Math.min(pA.mPosition.y + pA.mHalfHeight, pB.mPosition.y + pB.mHalfHeight)
				- Math.max(pA.mPosition.y - pA.mHalfHeight, pB.mPosition.y - pB.mHalfHeight);
	}
}
