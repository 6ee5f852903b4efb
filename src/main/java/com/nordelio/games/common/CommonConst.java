package com.nordelio.games.common;

import android.app.Activity;

import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * Framework settings shared by every game; the game's Const extends this class.
 * These are static but not final, so the activity (and Const) can set them at run time.
 */
public class CommonConst {

	/**
	 * Camera size in units and the global scale factor. F2FGameActivity sets them before any
	 * scene or resource is built.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;
	public static float RALE_SAMALL_VALUE = 1f;

	/**
	 * Channel id: "03" is full Chinese, "04" Chinese, anything else English.
	 */
	public static String F2F_CHANNEL_VERSION = "02";
	/**
	 * Game key; also the preferences file of the promotion show counters.
	 */
	public static String F2F_GAME_NAME = "kungfumonk2";

	public static TextureOptions mTextureOptions = TextureOptions.DEFAULT;

	// game state, restored at start by the activity (GAME_MAX_SCORE, GAME_HELP_SHOW)
	/**
	 * Sound on/off: background music plays while it is on, and the game plays its effects.
	 */
	public static boolean GAME_MUSIC_ON = true;
	public static boolean IS_GAMEOVER = false;
	/**
	 * True until the first game scene has been shown.
	 */
	public static boolean GAME_HELP_SHOW = true;
	/**
	 * Best score, kept by GameInfo.saveGameInfo.
	 */
	public static int GAME_MAX_SCORE = 0;
	/**
	 * Seconds of a time-limited game.
	 */
	public static int REMAIN_TIME = 120;

	// dialogs and social links
	public static boolean ENABLE_SHOW_ADVIEW = false;
	public static String FACEBOOK_LINK = "https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=";
	public static String TWITTER_LINK = "https://twitter.com/intent/tweet?text=";
	public static String TWITTER_LINK_CONTENT = "Kung Fu Monk 2 https://play.google.com/store/apps/details?id=";
	/**
	 * The game's SNS pages that Utils.gotoSns opens, by index: Facebook, Twitter, Sina, Renren.
	 */
	public static String[] SNS_PAGE_LINKS = new String[] { "https://example.com/sns/facebook", "https://example.com/sns/twitter",
			"https://example.com/sns/sina", "https://example.com/sns/renren" };
	/**
	 * True while the exit dialog (MyDialog) shows, so that only one opens.
	 */
	public static boolean isShowGameOver = false;

	// revive offer (CPA)
	/**
	 * The player's point total handed to the offer wall and back.
	 */
	public static int GAME_GOLD_4_CPA = 0;
	/**
	 * Set when the player comes back from the offer wall; the game scene clears it.
	 */
	public static boolean checkBackFromCapInterface = false;

	/**
	 * Frame durations of the About arrow, one per tile of its normal (0-3) and click (4-7) range.
	 */
	public static long[] ANIMATION_DURATION_NORMAL = new long[] { 150, 150, 150, 150 };
	public static long[] ANIMATION_DURATION_CLICK = new long[] { 60, 60, 60, 60 };

	/**
	 * Duration of one leg of the loading promotion's zoom.
	 */
	public static float BTN_SCALE_TIME = 0.5f;

	// loading screen
	public static boolean enableLoadingTips = false;
	/**
	 * App R.string ids of the loading tips.
	 */
	public static int[] LOADING_TIPS_STR_ID = new int[] {};
	/**
	 * Distance of the tips from the bottom of the screen.
	 */
	public static float LOADING_Y_OFFSET = 120f;
	public static boolean isCustomLoading = false;
	/**
	 * Centre of the custom loading text as a fraction of the camera size.
	 */
	public static float loadTextPX = 0.5f;

	// promotion
	/**
	 * Split patterns of the promotion XML values: "x,y" and "type|parameter".
	 */
	public static String SEPARATOR_ITEM_COMMA = ",";
	public static String SEPARATOR_ITEM_BRANCH = "\\|";
	public static int MAX_REQUEST_COUNT = 3;
	public static String PROMOTION_ONE_PACKANME = "";
	/**
	 * Name of the full promotion list of a package and a channel (two %s); LoadingPromtion
	 * formats it in place.
	 */
	public static String PROMOTION_XML_NAME = "%s_%s_fullpromotion.xml";
	/**
	 * Base path of the promotion server, ending in "/". The activity reads it from the asset
	 * PROMOTION_SERVER_FILE when it is not set yet.
	 */
	public static String PROMOTION_SERVER_PATH = null;
	public static final String PROMOTION_SERVER_FILE = "promotion/server.properties";
	/**
	 * Asset folder of the shipped icons of the promotion list, one "<GameKey>.png" each.
	 */
	public static String PROMOTION_ICON_FILE_PATH = "CommonResource/promotiongame/icon/";
	/**
	 * Preferences key: 1 when the promotion list was read under the F2F channel.
	 */
	public static String PROMOTION_F2F_XML = "promotionF2FXml";
	/**
	 * Company names of the promotion list.
	 */
	public static String[] GAME_CHECK_NAME = new String[] {};

	/**
	 * The address of a promotion list on the promotion server.
	 */
	public static String getPromotionInfoUrl(Activity pContext, String pXmlName, String pChanel) {
		return PROMOTION_SERVER_PATH + pXmlName;
	}

	/**
	 * Where reading a promotion list has got to.
	 */
	public enum MSG_XML_STATU {
		UNDIFNE,
		START_STATU,
		FAIL_STATUS,
		COMPLETE_STATUS,
		/**
		 * The list is of another channel or game.
		 */
		FAIL_F2F_STATUS,
		/**
		 * The list must be read again under the F2F channel.
		 */
		READ_F2F_XML
	}

	public enum ENUM_LANGUAGE_TYPE {
		CN,
		EN
	}

	/**
	 * Chinese for "cn" and "zh" (any case), English for anything else.
	 */
	public static ENUM_LANGUAGE_TYPE getLanguageType(String pLanguage) {
		if ("cn".equalsIgnoreCase(pLanguage) || "zh".equalsIgnoreCase(pLanguage)) {
			return ENUM_LANGUAGE_TYPE.CN;
		}
		return ENUM_LANGUAGE_TYPE.EN;
	}

	public enum PROMATION_TYPE {
		SHOW,
		ZOOM
	}

	/**
	 * Maps the action type of a promotion ("show", "zoom") to its enum; anything else is SHOW.
	 */
	public static PROMATION_TYPE getPromationType(String pType) {
		if (PROMATION_TYPE.ZOOM.name().equalsIgnoreCase(pType)) {
			return PROMATION_TYPE.ZOOM;
		}
		return PROMATION_TYPE.SHOW;
	}

	/**
	 * Dim grey backdrop of overlays.
	 */
	public static class GrayColor {
		public static float red = 0.2f;
		public static float green = 0.2f;
		public static float blue = 0.2f;
		public static float alpha = 0.7f;
	}
}
