/*
 * Holds one promoted game's download as nine strings, all set once by the constructor. It is
 * Serializable because DownloadInfoTable writes a HashMap of these, keyed by message id, to a file
 * with Java object streams and reads it back.
 */
package com.nordelio.games.common.service;

import java.io.Serializable;

/**
 * A promoted game's download started from the promotion.
 */
public class DownloadInfo implements Serializable {
	/**
	 * A fixed serial version, so a saved table still reads back after compatible changes to the
	 * class; without it Java derives one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	public String msgId;
	public String chanelId;
	public String gameKey;
	public String fromApk;
	public String status;
	public String isShowMsg;
	public String versionId;
	public String downloadUrl;
	public String updateTime;

	public DownloadInfo(String pMsgId, String pChanelId, String pGameKey, String pFromApk, String pStatus, String pIsShowMsg, String pVersionId, String pDownloadUrl, String pUpdateTime) {
		msgId = pMsgId;
		chanelId = pChanelId;
		gameKey = pGameKey;
		fromApk = pFromApk;
		status = pStatus;
		isShowMsg = pIsShowMsg;
		versionId = pVersionId;
		downloadUrl = pDownloadUrl;
		updateTime = pUpdateTime;
	}
}
