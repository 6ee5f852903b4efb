/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** Text sized by its font: width = widest line, height = lines x line height ("\r" is ignored; the alignment only matters when drawing). */
public class Text extends RectangularShape {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		updateText(pText);
	}

	protected void updateText(final String pText) {
		mText = pText;
		final String[] lines = pText.replace("\r", "").split("\n", -1);
		int width = 0;
		for (final String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		setWidth(width);
		setHeight(lines.length * mFont.getLineHeight());
	}

	public String getText() {
		return mText;
	}
}
