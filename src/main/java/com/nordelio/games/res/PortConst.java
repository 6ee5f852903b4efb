/*
 * Build settings on CommonPortConst: analytics and ad identifiers, a one-row level table whose
 * title comes from the app's string resources, and an SD card flag.
 */
package com.nordelio.games.res;

import com.nordelio.games.common.CommonPortConst;
import com.dordetix.games.kungfumonk2.lite.R;

public class PortConst extends CommonPortConst {

	public static final String GoogleAnalytics = "${google_analytics_id}";
	
	public static final String AdviewId = "${02}";

	public static final int LevelInfo[][] = new int[][] {	 
		{1},
	};
	
	public static final int LevelTitle[] = new int[]{R.string.game_mode_01};
	
	public static final boolean enableSDCard = true;

}
