package com.nordelio.games.common.base;

/**
 * A game and the channel it is sold through, and the name of their promotion list on the
 * promotion server and on the SD card: "<chanel>_<gameName>_promotion.xml".
 */
public class GameChanelInfo {

	public String mGameName;
	public String mChanel;
	public String promotionXmlName;

	public GameChanelInfo(String pGameName, String pChanel) {
		updateInfo(pGameName, pChanel);
	}

	public void updateInfo(String pGameName, String pChanel) {
		mGameName = pGameName;
		mChanel = pChanel;
		promotionXmlName = pChanel + "_" + pGameName + "_promotion.xml";
	}
}
