/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Places an asset image at x,y of a texture; the region takes the image's size (read with
 * inJustDecodeBounds). IllegalArgumentException if the asset is missing or does not fit. Regions
 * may overlap (drawing another asset at 0,0 re-draws the texture in place).
 */
public final class TextureRegionFactory {
	private static String sAssetBasePath = "";

	private TextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = measure(pTexture, pContext, path, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], path);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = measure(pTexture, pContext, path, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], path, pTileColumns, pTileRows);
	}

	private static int[] measure(final Texture pTexture, final Context pContext, final String pPath, final int pX, final int pY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open asset '" + pPath + "'", e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: '" + pPath + "'");
		}
		if (pX < 0 || pY < 0 || pX + options.outWidth > pTexture.getWidth() || pY + options.outHeight > pTexture.getHeight()) {
			throw new IllegalArgumentException("'" + pPath + "' (" + options.outWidth + "x" + options.outHeight + ") does not fit the " + pTexture.getWidth() + "x" + pTexture.getHeight() + " texture at " + pX + "," + pY);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
