package com.nordelio.games.common;

import android.content.Context;
import android.util.Log;

/**
 * Reports of the promotion service's failures.
 */
public class ServiceAnalyticsUtils {

	/**
	 * Logs a failure of the promotion (such as a link that could not be opened) with its channel.
	 */
	public static void setPromotionExceptionApkAnalytics(Context pContext, String pMessage, String pChanel) {
		Log.e("PromotionException", pChanel + " " + pMessage);
	}
}
