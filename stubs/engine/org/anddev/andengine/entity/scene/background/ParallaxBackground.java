/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

/** A colour plus shapes that would be drawn shifted by parallaxValue * factor (the shapes are not moved). */
public class ParallaxBackground extends ColorBackground {
	public static class ParallaxEntity {
		private final float mParallaxFactor;
		private final Shape mShape;

		public ParallaxEntity(final float pParallaxFactor, final Shape pShape) {
			mParallaxFactor = pParallaxFactor;
			mShape = pShape;
		}

		public float getParallaxFactor() {
			return mParallaxFactor;
		}

		public Shape getShape() {
			return mShape;
		}
	}

	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	protected float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void addParallaxEntity(final ParallaxEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	public float getParallaxValue() {
		return mParallaxValue;
	}

	public void setParallaxValue(final float pParallaxValue) {
		mParallaxValue = pParallaxValue;
	}
}
