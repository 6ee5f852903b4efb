package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Const;

/**
 * Where the game is (level, sub-level and stage indexes, in memory) and what is kept between
 * runs of the app: the best score and whether the first game has been shown, in the
 * Const.GAMEINFO_PREFERENCES preferences.
 */
public class GameInfo {

	private static final String KEY_MAX_SCORE = "maxScore";
	private static final String KEY_HELP_SHOW = "helpShow";

	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public int getMSubLevelIndex() {
		return mSubLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}

	/**
	 * Sets CommonConst.GAME_MAX_SCORE and GAME_HELP_SHOW from the preferences.
	 */
	public void loadGameInfo(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(Const.GAMEINFO_PREFERENCES, Context.MODE_PRIVATE);
		CommonConst.GAME_MAX_SCORE = preferences.getInt(KEY_MAX_SCORE, 0);
		CommonConst.GAME_HELP_SHOW = preferences.getBoolean(KEY_HELP_SHOW, true);
	}

	/**
	 * Stores CommonConst.GAME_MAX_SCORE and GAME_HELP_SHOW.
	 */
	public void saveGameInfo(Context pContext) {
		pContext.getSharedPreferences(Const.GAMEINFO_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putInt(KEY_MAX_SCORE, CommonConst.GAME_MAX_SCORE)
				.putBoolean(KEY_HELP_SHOW, CommonConst.GAME_HELP_SHOW)
				.commit();
	}
}
