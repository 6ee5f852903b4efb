package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An AnimatedSprite whose size is one tile's size times a scale, so getWidth()/getHeight() give
 * the size on screen.
 */
public class BaseAnimatedSprite extends AnimatedSprite {

	public BaseAnimatedSprite(float pX, float pY, float pScale, TiledTextureRegion pTiledTextureRegion, boolean pFlag) {
		super(pX, pY, pTiledTextureRegion.getTileWidth() * pScale, pTiledTextureRegion.getTileHeight() * pScale, pTiledTextureRegion);
	}
}
