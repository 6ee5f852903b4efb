package com.nordelio.games.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads to the SD card.
 */
public class DownLoadFile {

	/**
	 * Saves what pUrl answers to pDestPath (relative to the external storage folder, its folder
	 * made when missing). False when the server answers with an error.
	 */
	public static boolean downLoadFile(String pUrl, String pDestPath) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(pUrl).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File dest = new File(Environment.getExternalStorageDirectory(), pDestPath);
			dest.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} finally {
			connection.disconnect();
		}
	}
}
