package com.nordelio.games.common.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Pictures read from streams; a nine-patch PNG keeps its chunk (Bitmap.getNinePatchChunk).
 */
public class NinePatchTool {

	/**
	 * The picture in pStream, or null when it holds none.
	 */
	public static Bitmap decodeFromStream(InputStream pStream) {
		return BitmapFactory.decodeStream(pStream);
	}
}
