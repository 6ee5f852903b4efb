package com.nordelio.games.common.store.data;

/**
 * Where the promotion list and its icons are kept on the SD card (paths relative to the
 * external storage folder): downloads go to the temp folder first and are moved to the use or
 * icon folder once complete.
 */
public class TablePath {
	public static final String T_PROMOTION_USE_PATH = "kungfumonk2/promotion/";
	public static final String T_PROMOTION_TEMP_PATH = "kungfumonk2/promotion/temp/";
	public static final String T_PROMOTION_ICON_PATH = "kungfumonk2/promotion/icon/";
	/**
	 * An icon's file name from its game key.
	 */
	public static final String T_ICON_NAME_FORMAT = "%s.png";
}
