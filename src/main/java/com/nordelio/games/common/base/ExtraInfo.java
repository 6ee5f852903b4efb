package com.nordelio.games.common.base;

import java.io.Serializable;

/**
 * A name and value pair of a promoted game (ExtraInfo of type 2 in the promotion list).
 */
public class ExtraInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mExtraName;
	public String mExtraValue;

	public ExtraInfo(String pName, String pValue) {
		mExtraName = pName;
		mExtraValue = pValue;
	}
}
