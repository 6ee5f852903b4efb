package com.nordelio.games.entity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.FixedCapacityLayer;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Endless vertical scroll of a wall picture pWidth x pHeight: the Y offset keeps growing (the game
 * reads its height from it), while the child is drawn at the offset wrapped to 0..pHeight, so the
 * picture repeats.
 */
public class ParallaxLayer extends FixedCapacityLayer {

	private final float mHeight;
	private float mParallaxValueY = 0;
	private float mChildY;

	public ParallaxLayer(int pCapacity, float pWidth, float pHeight) {
		super(pCapacity);
		mHeight = pHeight;
	}

	@Override
	public void addEntity(IEntity pEntity) {
		super.addEntity(pEntity);
		mChildY = ((Shape) pEntity).getY();
	}

	public float getParallaxValueY() {
		return mParallaxValueY;
	}

	public void setParallaxValueY(float pParallaxValueY) {
		mParallaxValueY = pParallaxValueY;
		float wrapped = pParallaxValueY % mHeight;
		if (wrapped < 0) {
			wrapped += mHeight;
		}
		for (int i = 0; i < getEntityCount(); i++) {
			Shape shape = (Shape) getEntity(i);
			shape.setPosition(shape.getX(), mChildY + wrapped);
		}
	}
}
