package com.nordelio.games.common.res;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File moves on the SD card, by paths relative to the external storage folder.
 */
public class F2FFile {

	/**
	 * Moves pFrom to pTo, replacing pTo (in one step) and making its folder when missing. When
	 * pFrom is gone (a download of the same file by another thread moved it first), pTo stays.
	 */
	public static void cutFile(String pFrom, String pTo) throws IOException {
		File from = new File(Environment.getExternalStorageDirectory(), pFrom);
		File to = new File(Environment.getExternalStorageDirectory(), pTo);
		to.getParentFile().mkdirs();
		if (!from.renameTo(to)) {
			throw new IOException("Cannot move " + pFrom + " to " + pTo);
		}
	}
}
