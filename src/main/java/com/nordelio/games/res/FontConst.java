/*
 * Font files, colours and text sizes for each screen's text, built on CommonFont. Most elements
 * get a colour pair (in/out or first/second), a size and a font picked from FontName. Colours are
 * Android ARGB ints, taken either from android.graphics.Color constants or written as hex
 * literals.
 */
package com.nordelio.games.res;

import android.graphics.Color;

import com.nordelio.games.common.res.CommonFont;

public class FontConst extends CommonFont {
	/**
	 * Four font file names. They are not final, but the final font fields below copy them once
	 * when FontConst is initialised, so reassigning one later does not change those copies.
	 */
	static public class FontName {
		public static String FONT1 = "AhnbergHand.ttf";
		public static String FONT2 = "Droid.ttf";
		public static String FONT3 = "04B_03B.TTF";
		public static String FONT4 = "HayStackMF.ttf";
	}

	/**
	 * Each dialog part pairs an inner colour with an outer one, a size and a font from the block
	 * at the end.
	 */
	public static final int DIALOG_TITLE_IN_COLOR = Color.YELLOW;
	public static final int DIALOG_TITLE_OUT_COLOR = Color.BLACK;
	public static final int DIALOG_TITLE_SIZE = 40;

	public static final int DIALOG_TIP_IN_COLOR = Color.BLACK;
	public static final int DIALOG_TIP_OUT_COLOR = Color.WHITE;
	public static final int DIALOG_TIP_SIZE = 35;

	public static final int DIALOG_CONTENT_IN_COLOR = Color.WHITE;
	public static final int DIALOG_CONTENT_OUT_COLOR = Color.BLACK;
	public static final int DIALOG_CONTENT_SIZE = 45;

	public static final int START_COLOR_TITLE = Color.WHITE;
	public static final int START_COLOR_PLAY = Color.WHITE;
	public static final int START_COLOR_ABOUT = Color.WHITE;
	public static final int START_COLOR_ABOUT_TITLE = Color.WHITE;
	/**
	 * Fully opaque colour given as a hex ARGB literal rather than a Color constant.
	 */
	public static final int START_COLOR_OUT_TITLE = 0xFFFF00FF;

	public static final int START_SIZE_TITLE = 48;
	/**
	 * The start-screen play, about and about-title sizes are floats, while the start title size is
	 * an int.
	 */
	public static final float START_SIZE_PLAY = 40;
	public static final float START_SIZE_ABOUT = 18;
	public static final float START_SIZE_ABOUT_TITLE = 30;

	public static final int LEVEL1_COLOR_HUD = Color.WHITE;
	public static final int LEVEL1_SIZE_HUD = 25;

	public static final int LEVEL1_COLOR_CAPTION = Color.WHITE;
	public static final int LEVEL1_SIZE_CAPTION = 25;

	public static final int LEVEL1_COLOR_DIALOG_TITLE = Color.WHITE;
	public static final int LEVEL1_SIZE_DIALOG_TITLE = 35;

	public static final int LEVEL1_COLOR_DIALOG = Color.WHITE;
	public static final int LEVEL1_SIZE_DIALOG = 25;

	public static final int LEVEL1_COLOR_MENU = Color.WHITE;
	public static final int LEVEL1_SIZE_MENU = 30;

	/**
	 * Takes two ints, e.g. 1 and 3 give "1 - 3".
	 */
	public static final String LEVEL1_FORMART_MENUTITLE = "%d - %d";

	public static final int LEVEL_DESCRIB_COLOR = Color.WHITE;
	public static final int LEVEL_DESCRIB_SIZE = 55;

	public static final int GAMEOVER_POINT_COLOR = Color.WHITE;
	/**
	 * Second colour for the game-over points text, black against the white first colour.
	 */
	public static final int GAMEOVER_POINT_COLOR2 = Color.BLACK;
	public static final int GAMEOVER_POINT_SIZE = 55;

	
	public static final int GAMEOVER_SCORE_COLOR = Color.WHITE;
	public static final int GAMEOVER_SCORE_COLOR2 = Color.WHITE;
	public static final int GAMEOVER_SCORE_SIZE = 30;
	
	public static final int GAMEOVER_TITLE_COLOR = Color.WHITE;
	public static final int GAMEOVER_TITLE_COLOR2 = Color.WHITE;
	public static final int GAMEOVER_TITLE_SIZE = 34;
	
	
	
	public static final int GAME_TITLE_COLOR = Color.WHITE;
	public static final int GAME_TITLE_COLOR2 = Color.WHITE;
	public static final int GAME_TITLE_SIZE = 38;
	
	/**
	 * Collision hint text uses red at size 20.
	 */
	public static final int COLOR_COLLISION_HINT = Color.RED;
	public static final int SIZE_COLLISION_HINT = 20;
	

	/**
	 * Takes the help page number, e.g. 2 gives "help/help2.png".
	 */
	public static final String HELP_FORMART_PICPATH = "help/help%d.png";

	public static final int SUBLEVEL_COLOR_LEVEL = Color.WHITE;
	public static final int SUBLEVEL_SIZE_LEVEL = 20;
	/**
	 * Fully opaque colour given as a hex ARGB literal.
	 */
	public static final int SUBLEVEL_HIGHEST_SCORE_COLOR_LEVEL =  0xFFFF0000;
	public static final int SUBLEVEL_HIGHEST_SCORE_SIZE_LEVEL = 30;
	
	
	public static final int COLOR_X_SCORE_HINT = Color.RED;
	public static final int SIZE_X_SCORE_HINT = 40;

	/**
	 * From here each screen element is bound to one of the four FontName files.
	 */
	public static final String SUBLEVEL_FONT_LEVEL = FontName.FONT1;
	public static final String SUBLEVEL_HIGHEST_SCORE_FONT_LEVEL = FontName.FONT1;

	public static final String LEVEL1_FONT_MENU = FontName.FONT1;
	public static final String LEVEL1_FONT_CAPTION = FontName.FONT1;
	public static final String LEVEL1_FONT_HUD = FontName.FONT1;
	/**
	 * The level dialog is the one level element on FONT2; the menu, caption and HUD use FONT1.
	 */
	public static final String LEVEL1_FONT_DIALOG = FontName.FONT2;
	
	public static final String START_FONT_TITLE = FontName.FONT1;
	public static final String START_FONT_ABOUT_TITLE = FontName.FONT1;
	public static final String START_FONT_ABOUT = FontName.FONT1;
	/**
	 * Dialog title, tip and content text, the level description and the game-over points all share
	 * FONT3.
	 */
	public static final String DIALOG_TITLE_FONT = FontName.FONT3;
	public static final String DIALOG_TIP_FONT = FontName.FONT3;
	public static final String DIALOG_CONTENT_FONT = FontName.FONT3;
	public static final String LEVEL_DESCRIB_FONT = FontName.FONT3;
	public static final String START_FONT_PLAY = FontName.FONT1;
	public static final String GAMEOVER_POINT_FONT = FontName.FONT3;
	
	/**
	 * The game title and both game-over title and score texts use FONT4.
	 */
	public static final String GAME_TITLE_FONT = FontName.FONT4;
	public static final String GAMEOVER_TITLE_FONT = FontName.FONT4;
	public static final String GAMEOVER_SCORE_FONT = FontName.FONT4;
	
}
