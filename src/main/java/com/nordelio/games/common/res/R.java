package com.nordelio.games.common.res;

import android.content.Context;

/**
 * Framework strings looked up by name in the app's resources, so a game ships only the ones it
 * uses.
 */
public class R {

	/**
	 * The app string named pName (res/values/strings.xml); throws Resources.NotFoundException
	 * when the app has none.
	 */
	public static String getString(Context pContext, String pName) {
		int id = pContext.getResources().getIdentifier(pName, "string", pContext.getPackageName());
		return pContext.getResources().getString(id);
	}
}
