/* Stand-in for libgdx box2d's collision Filter: plain Java. */
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex = 0;

	/** Same non-zero group: collide only if the group is positive; otherwise category against mask both ways. */
	boolean shouldCollide(final Filter pOther) {
		if (this.groupIndex == pOther.groupIndex && this.groupIndex != 0) {
			return this.groupIndex > 0;
		}
		return (this.maskBits & pOther.categoryBits) != 0 && (pOther.maskBits & this.categoryBits) != 0;
	}
}
