package com.nordelio.games.common;

/**
 * Per-port switches shared by every game; the game's PortConst extends this class.
 */
public class CommonPortConst {

	// main menu
	public static boolean enableLevelOption = false;
	public static boolean enableSubLevelOption = false;

	// logo
	/**
	 * Partner logos show only when this is set and assets/CommonResource/logo/partner has files.
	 */
	public static boolean enableShowPartnerLogo = true;
	/**
	 * Asset paths of the partner logos, filled by LogoScene.
	 */
	public static String[] PARTERNERLOGO_PATH = null;
	/**
	 * Total time of all partner logos in ms.
	 */
	public static long PARTERNERLOGO_TIME = 3000;

	// about
	public static boolean isAUGame = false;
	public static boolean SHOW_SAMSUNG_FEATURE = false;

	// full-screen loading promotion
	public static boolean enablePromotion = false;
	/**
	 * True until the loading promotion's first show has been logged.
	 */
	public static boolean isTouchPormtion = true;
	public static String loadLinkUrl = "";
	public static String loadLinkUrl2 = "";
	/**
	 * True when the scroll list of promoted games stands in for the full promotion, which has
	 * none to show or has been closed (FullPromtion).
	 */
	public static boolean enableRollPromotion = false;

	// game
	/**
	 * Revive offer: dying opens CPAtext when this is set and the SIM is usable.
	 */
	public static boolean enableCPA = false;
	public static boolean enableAds = false;
	/**
	 * Facebook, Twitter and invite buttons on the game over dialog.
	 */
	public static boolean enableFaceBook = false;
}
