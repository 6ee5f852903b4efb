/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Repeats its modifier forever (restarting it with the time left over). */
public class LoopShapeModifier implements IShapeModifier {
	private final IShapeModifier mModifier;

	public LoopShapeModifier(final IShapeModifier pModifier) {
		mModifier = pModifier;
	}

	@Override
	public float getDuration() {
		return Float.POSITIVE_INFINITY;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mModifier.reset();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float remaining = pSecondsElapsed;
		while (remaining > 0) {
			final float used = mModifier.onUpdate(remaining, pShape);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mModifier.reset();
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}
}
