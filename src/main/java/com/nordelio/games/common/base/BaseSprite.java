package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A Sprite whose size is its region's size times a scale, so getWidth()/getHeight() give the
 * size on screen.
 */
public class BaseSprite extends Sprite {

	public BaseSprite(float pX, float pY, float pScale, TextureRegion pTextureRegion, boolean pFlag) {
		super(pX, pY, pTextureRegion.getWidth() * pScale, pTextureRegion.getHeight() * pScale, pTextureRegion);
	}

	public BaseSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	/**
	 * The given size times the scale.
	 */
	public BaseSprite(float pX, float pY, float pWidth, float pHeight, float pScale, TextureRegion pTextureRegion, boolean pFlag) {
		super(pX, pY, pWidth * pScale, pHeight * pScale, pTextureRegion);
	}
}
