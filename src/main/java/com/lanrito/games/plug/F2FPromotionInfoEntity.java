/*
 * Serializable holder for one channel's promotion data: channel, game, brand and store
 * identifiers, an ads switch with its id, and the list of promotion elements.
 */
package com.lanrito.games.plug;

import java.io.Serializable;
import java.util.ArrayList;

public class F2FPromotionInfoEntity implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String mChanelID = "";//渠道ID
	public String mGameName = "";//游戏名称
	public String mUpdateTime = "";//更新时间
	public String mBrand = "";//品牌
	
	public String mAppStorePackageName = "";//应用商店的包名
	
	public boolean isShowAds = true;//是否显示广告位
	public String mAdsId = "";//广告ID
	
	public ArrayList<PromotionElementEntity> mMsgInfoList = new ArrayList<PromotionElementEntity>();
}
