package com.nordelio.games.common.store.data;

import android.content.Context;

/**
 * Points the offer wall has granted so far, kept in the app's preferences. The offer wall of
 * this build grants none, so it stays 0.
 */
public class Cumulation4cpaTable {

	private static final String PREFERENCES = "Cumulation4cpaTable";
	private static final String KEY_CUMULATION = "cumulation";

	public int mCumulation = 0;

	public void load(Context pContext) {
		mCumulation = pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_CUMULATION, 0);
	}
}
