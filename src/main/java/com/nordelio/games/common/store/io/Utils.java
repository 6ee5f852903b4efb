package com.nordelio.games.common.store.io;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files on the SD card, by paths relative to the external storage folder.
 */
public class Utils {

	public static boolean isFileExist(String pPath) {
		return new File(Environment.getExternalStorageDirectory(), pPath).isFile();
	}

	public static void deleteFile(String pPath) throws IOException {
		if (!new File(Environment.getExternalStorageDirectory(), pPath).delete()) {
			throw new IOException("Cannot delete " + pPath);
		}
	}
}
