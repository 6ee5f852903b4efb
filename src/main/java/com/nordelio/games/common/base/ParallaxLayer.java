package com.nordelio.games.common.base;

import org.anddev.andengine.entity.layer.FixedCapacityLayer;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A layer whose entities (shapes) scroll vertically together by a parallax value. Once the
 * content has scrolled up past its own height it starts again from the top.
 */
public class ParallaxLayer extends FixedCapacityLayer {

	/**
	 * Current vertical offset of the entities from where they were added.
	 */
	private float mParallaxValue = 0;
	/**
	 * Largest downward offset, and the gap before the content starts again when it wraps.
	 */
	private float mMaxHeight = 0;

	public ParallaxLayer(int pCapacity) {
		super(pCapacity);
	}

	public void setMMaxHeight(float pMaxHeight) {
		mMaxHeight = pMaxHeight;
	}

	public float getParallaxValue() {
		return mParallaxValue;
	}

	/**
	 * Moves the entities to the offset pValue. Offsets above mMaxHeight stop there; once the
	 * offset passes minus the content height, it wraps by content height + mMaxHeight, so the
	 * content comes back mMaxHeight below its first position.
	 */
	public void setParallaxValue(float pValue) {
		float top = Float.MAX_VALUE;
		float bottom = -Float.MAX_VALUE;
		for (int i = 0; i < getEntityCount(); i++) {
			Shape shape = (Shape) getEntity(i);
			top = Math.min(top, shape.getY());
			bottom = Math.max(bottom, shape.getY() + shape.getHeightScaled());
		}
		float contentHeight = bottom - top;

		float value = Math.min(pValue, mMaxHeight);
		if (contentHeight > 0) {
			while (value <= -contentHeight) {
				value += contentHeight + mMaxHeight;
			}
		}

		float deltaY = value - mParallaxValue;
		for (int i = 0; i < getEntityCount(); i++) {
			Shape shape = (Shape) getEntity(i);
			shape.setPosition(shape.getX(), shape.getY() + deltaY);
		}
		mParallaxValue = value;
	}
}
