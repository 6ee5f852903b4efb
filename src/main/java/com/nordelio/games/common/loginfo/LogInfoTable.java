package com.nordelio.games.common.loginfo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The promotion logs, keyed by channel id + game name, kept in the app's files.
 */
public class LogInfoTable {
	private static final String FILE_NAME = "promotion_log.dat";

	public HashMap<String, LogInfo> LogInfoList = new HashMap<String, LogInfo>();

	/**
	 * Reads the kept logs; none when there are none yet or they can't be read.
	 */
	@SuppressWarnings("unchecked")
	public void load(Context pContext) {
		File file = new File(pContext.getFilesDir(), FILE_NAME);
		if (!file.isFile()) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				LogInfoList = (HashMap<String, LogInfo>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("LogInfoTable", "load: " + e);
		}
	}

	public void write(Context pContext) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(pContext.getFilesDir(), FILE_NAME)));
		try {
			out.writeObject(LogInfoList);
		} finally {
			out.close();
		}
	}
}
