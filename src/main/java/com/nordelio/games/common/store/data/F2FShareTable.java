package com.nordelio.games.common.store.data;

import android.content.Context;

/**
 * The player's points for the revive offer, kept in the app's preferences.
 */
public class F2FShareTable {

	private static final String PREFERENCES = "F2FShareTable";
	private static final String KEY_TOTAL_SCORE = "totalScore";

	public int mTotalScore = 0;

	public void load(Context pContext) {
		mTotalScore = pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_TOTAL_SCORE, 0);
	}

	public void write(Context pContext) {
		pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(KEY_TOTAL_SCORE, mTotalScore).commit();
	}
}
