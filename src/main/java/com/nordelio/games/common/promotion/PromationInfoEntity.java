package com.nordelio.games.common.promotion;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.ExtraInfo;

import java.util.ArrayList;

/**
 * A promoted game shown by the roll promotion: its sprites and what a tap on it opens and logs.
 */
public class PromationInfoEntity {

	public BaseSprite iconPic;
	public BaseSprite iconFrameSpr;
	/**
	 * The "new" badge, or null for a game that is not new.
	 */
	public BaseSprite iconNewGame;
	public BaseSprite iconTouchDownload;
	public String mAppstoreClassName;
	public String mF2FDownloadUrl;
	private ArrayList<ExtraInfo> mExtraInfo;
	private ArrayList<String> mDataInfo;

	public PromationInfoEntity(BaseSprite pIconPic, BaseSprite pIconFrameSpr, String pGameKey, String pActionName,
			ArrayList<ExtraInfo> pExtraInfo, ArrayList<String> pDataInfo, String pActionName2, String pAppstoreClassName,
			String pVersionCode, String pChanelId, String pPromotionId, boolean pIsNewGame, BaseSprite pIconNewGame,
			BaseSprite pIconTouchDownload, String pF2FDownloadUrl, F2FGameActivity pContext) {
		iconPic = pIconPic;
		iconFrameSpr = pIconFrameSpr;
		mExtraInfo = pExtraInfo;
		mDataInfo = pDataInfo;
		mAppstoreClassName = pAppstoreClassName;
		iconNewGame = pIconNewGame;
		iconTouchDownload = pIconTouchDownload;
		mF2FDownloadUrl = pF2FDownloadUrl;
	}

	/**
	 * The first value of type 3, or "" when there is none.
	 */
	public String getDataInfo() {
		return mDataInfo.isEmpty() ? "" : mDataInfo.get(0);
	}

	/**
	 * The name of the first name and value pair (type 2), or "" when there is none.
	 */
	public String getExtraInfoKey() {
		return mExtraInfo.isEmpty() ? "" : mExtraInfo.get(0).mExtraName;
	}
}
