package com.lanrito.games.plug;

/**
 * A promoted game as the exit dialog (MyDialog) shows it.
 */
public class PromotionInfo {
	public boolean isDownloadIcon;
	/**
	 * The icon's path, relative to the external storage folder.
	 */
	public String iconName;
	public String title;
	public String detail;
	/**
	 * The game's page or download, opened by a tap on it.
	 */
	public String downloadUrl;
}
