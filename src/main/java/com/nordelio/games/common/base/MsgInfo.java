package com.nordelio.games.common.base;

import java.io.Serializable;

/**
 * A promoted game's text in one language: its title (key) and description (value), from
 * ExtraInfo of type 1 in the promotion list.
 */
public class MsgInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mKey;
	public String mValue;

	public MsgInfo(String pKey, String pValue) {
		mKey = pKey;
		mValue = pValue;
	}
}
