package com.lanrito.games.plug;

import android.app.Activity;

import java.util.HashMap;
import java.util.Properties;

/**
 * A promotion plug-in: the activity creates it, hands it the activity and its settings with
 * newInstance, then sends it commands by name with invokeHashMap.
 */
public abstract class PlugObject {

	protected Activity mActivity;

	/**
	 * Keeps pActivity. pProperties holds the plug-in's settings (PROMOTION_SERVER_PATH,
	 * PROMTION_XML, setScreenOrientation), which the plug-ins read themselves.
	 */
	public boolean newInstance(Activity pActivity, Properties pProperties) {
		mActivity = pActivity;
		return true;
	}

	/**
	 * Runs the command pMethod with pParameterMap (may be null); the answer, or null.
	 */
	public abstract HashMap<String, String> invokeHashMap(String pMethod, HashMap<String, String> pParameterMap);

	/**
	 * The command as called from Java; invokeHashMap hands its commands to it.
	 */
	public abstract HashMap<String, String> invokeHashMapToJava(String pMethod, HashMap<String, String> pParameterMap);
}
