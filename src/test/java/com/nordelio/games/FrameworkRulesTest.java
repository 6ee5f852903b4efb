/*
 * Loads a real TrueType font under Robolectric and checks the Utils text helpers against it: zero
 * padding, wrapping at a pixel width, and finding the widest line. Wrap widths are multiples of
 * the width of "x", so the expected breaks are stated in characters.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;

import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text rules that the loading tips, the height counter and the dialogs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {
	private BaseFont mFont;
	/**
	 * The unit for the wrap widths below.
	 */
	private int mCharWidth;

	@Before
	public void loadFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
		mFont = BaseFontFactory.createFromAsset(new Texture(256, 256, TextureOptions.DEFAULT), RuntimeEnvironment.getApplication(), "Droid.ttf", 25, true, -1, 1f);
		mCharWidth = mFont.getStringWidth("x");
	}

	@Test
	public void addZeroPadsToTheLengthOnTheChosenSide() {
		assertEquals("00042", Utils.addZero("42", 5, true));
		assertEquals("42000", Utils.addZero("42", 5, false));
		// A string already longer than the length comes back unchanged, not cut.
		assertEquals("123456", Utils.addZero("123456", 5, true));
	}

	@Test
	public void wrappingBreaksAtSpacesToFitTheWidthAndKeepsLineBreaks() {
		String text = "tap to jump\nthree props";
		// At 7 characters, "tap to" (6) fits but "tap to jump" (11) does not, so lines break at
		// spaces. The newline already in the text is kept.
		assertEquals("tap to\njump\nthree\nprops", Utils.getSplitString(7 * mCharWidth, mFont, text));
		// At 11 characters each line already fits, so the text comes back unchanged.
		assertEquals("tap to jump\nthree props", Utils.getAutoLine(mFont, text, 11 * mCharWidth, false, 0));
		// A word wider than the width is kept whole on its own line, not split.
		assertEquals("averylongword\nx", Utils.getSplitString(4 * mCharWidth, mFont, "averylongword x"));
	}

	@Test
	public void maxCharacterLensIsTheWidestLine() {
		// Each \r\n ends a line, and the result is the width of the longest line, "three props",
		// not of the whole string.
		assertEquals(mFont.getStringWidth("three props"), Utils.getMaxCharacterLens(mFont, "tap\r\nthree props\r\nto"));
	}
}
