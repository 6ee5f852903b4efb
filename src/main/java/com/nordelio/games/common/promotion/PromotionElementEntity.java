package com.nordelio.games.common.promotion;

import com.nordelio.games.common.base.ExtraInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A promoted game of the promotion list, as the roll promotion (PromotionScene) reads it.
 */
public class PromotionElementEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mGameKey = "";
	public String mPromotionId = "";
	public String mActionName = "";
	public String mVesionCode = "";
	public boolean mIsNewGame = false;
	/**
	 * Package of the store app that opens the game's page; empty when the list names none.
	 */
	public String mAppstoreClassName = "";
	public String mChanelId = "";
	/**
	 * The game's page or download, opened when there is no store app.
	 */
	public String mF2FDownloadUrl = "";
	public ArrayList<ExtraInfo> mExtraInfo = new ArrayList<ExtraInfo>();
	/**
	 * Values (ExtraInfo of type 3) that logs and store links carry.
	 */
	public ArrayList<String> mDataInfo = new ArrayList<String>();
}
