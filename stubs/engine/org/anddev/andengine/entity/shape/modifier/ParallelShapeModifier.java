/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifiers side by side; finished when all are. */
public class ParallelShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mModifiers;
	private boolean mFinished;

	public ParallelShapeModifier(final IShapeModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IShapeModifier modifier : mModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mFinished = false;
		for (final IShapeModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return 0;
		}
		float used = 0;
		boolean allFinished = true;
		for (final IShapeModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pShape));
			}
			allFinished &= modifier.isFinished();
		}
		mFinished = allFinished;
		return allFinished ? used : pSecondsElapsed;
	}
}
