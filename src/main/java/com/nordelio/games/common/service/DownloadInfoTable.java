package com.nordelio.games.common.service;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The downloads started from the promotion, keyed by message id, kept in the app's files.
 */
public class DownloadInfoTable {
	private static final String FILE_NAME = "promotion_download.dat";

	public HashMap<String, DownloadInfo> serviceInfo = new HashMap<String, DownloadInfo>();

	public DownloadInfoTable(Context pContext) {
	}

	/**
	 * Reads the kept downloads; none when there are none yet.
	 */
	@SuppressWarnings("unchecked")
	public void load(Context pContext) throws IOException, ClassNotFoundException {
		File file = new File(pContext.getFilesDir(), FILE_NAME);
		if (!file.isFile()) {
			return;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			serviceInfo = (HashMap<String, DownloadInfo>) in.readObject();
		} finally {
			in.close();
		}
	}

	public void write(Context pContext) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(pContext.getFilesDir(), FILE_NAME)));
		try {
			out.writeObject(serviceInfo);
		} finally {
			out.close();
		}
	}
}
