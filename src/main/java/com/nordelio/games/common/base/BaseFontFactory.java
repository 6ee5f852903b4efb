package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Makes BaseFonts from font assets. The caller loads the font and its texture into the managers.
 */
public class BaseFontFactory {

	private static String sAssetBasePath = "";

	/**
	 * Folder of the font assets, ending in "/", e.g. "fonts/".
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The font is drawn into pTexture at pSize times pScale.
	 */
	public static BaseFont createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pScale) {
		Typeface typeface = Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
		return new BaseFont(pTexture, typeface, pSize * pScale, pAntiAlias, pColor);
	}
}
