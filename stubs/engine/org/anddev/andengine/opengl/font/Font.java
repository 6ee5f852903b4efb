/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/** Measures text with a Paint using the typeface and size (no glyphs are rendered; the colour is unused). */
public class Font {
	private final Texture mTexture;
	private final float mSize;
	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mTexture = pTexture;
		mSize = pSize;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
	}

	public Texture getTexture() {
		return mTexture;
	}

	public float getSize() {
		return mSize;
	}

	public synchronized int getStringWidth(final String pText) {
		return (int) Math.ceil(mPaint.measureText(pText));
	}

	/** From the font metrics; the font size when the host reports none (Robolectric's legacy graphics). */
	public synchronized int getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		final float height = metrics.descent - metrics.ascent;
		return (int) Math.ceil(height > 0 ? height : mSize);
	}
}
