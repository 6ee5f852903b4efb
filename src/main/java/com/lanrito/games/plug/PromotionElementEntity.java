package com.lanrito.games.plug;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nordelio.games.common.CommonConst.ENUM_LANGUAGE_TYPE;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.MsgInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A promoted game as F2FPromotionXmlEntity reads it from a promotion list.
 */
public class PromotionElementEntity extends com.nordelio.games.common.promotion.PromotionElementEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The SIM country the game is promoted in; empty for every country.
	 */
	public String mCountry = "";
	public String mUpdateTime = "";
	/**
	 * The address of the game's icon.
	 */
	public String mIconPath = "";
	/**
	 * The game's title and description by language.
	 */
	public HashMap<ENUM_LANGUAGE_TYPE, MsgInfo> mMsgInfo = new HashMap<ENUM_LANGUAGE_TYPE, MsgInfo>();

	/**
	 * False when the game is installed (among pPacks) or is promoted in another country than
	 * pCountry.
	 */
	public boolean chkF2FInfoEanble(Context pContext, List<PackageInfo> pPacks, String pCountry) {
		if (Utils.checkGameInstall(pContext, mGameKey, pPacks)) {
			return false;
		}
		return Utils.isNull(mCountry) || mCountry.equalsIgnoreCase(pCountry);
	}

	/**
	 * The first value of type 3, or "" when there is none.
	 */
	public String getDataInfo() {
		return mDataInfo.isEmpty() ? "" : mDataInfo.get(0);
	}
}
