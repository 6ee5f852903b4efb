/* Stand-in for libgdx box2d's ContactListener: only the two callbacks the game implements. */
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact pContact);

	void endContact(Contact pContact);
}
