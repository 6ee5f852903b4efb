package com.nordelio.games.common.loginfo;

import java.io.Serializable;

/**
 * What a promoted game's messages have led to, for one channel and game: status is a string of
 * '0'/'1' flags, one per stage reached (merged with Utils.getLogStatus).
 */
public class LogInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msgId;
	public String chanelId;
	public String gameName;
	public String type;
	public String status;
	public String updateTime;
	public String info;

	public LogInfo(String pMsgId, String pChanelId, String pGameName, String pType, String pStatus, String pUpdateTime, String pInfo) {
		msgId = pMsgId;
		chanelId = pChanelId;
		gameName = pGameName;
		type = pType;
		status = pStatus;
		updateTime = pUpdateTime;
		info = pInfo;
	}
}
