/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifiers back to back (time left over by one goes to the next); the listener fires once at the end. */
public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mModifiers;
	private final IShapeModifierListener mListener;
	private int mCurrentIndex;
	private boolean mFinished;

	public SequenceShapeModifier(final IShapeModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pListener, final IShapeModifier... pModifiers) {
		mListener = pListener;
		mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IShapeModifier modifier : mModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mCurrentIndex = 0;
		mFinished = false;
		for (final IShapeModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			if (mCurrentIndex < mModifiers.length) {
				final IShapeModifier modifier = mModifiers[mCurrentIndex];
				remaining -= modifier.onUpdate(remaining, pShape);
				if (!modifier.isFinished()) {
					break;
				}
				mCurrentIndex++;
			}
			if (mCurrentIndex >= mModifiers.length) {
				mFinished = true;
				if (mListener != null) {
					mListener.onModifierFinished(this, pShape);
				}
			}
		}
		return pSecondsElapsed - remaining;
	}
}
