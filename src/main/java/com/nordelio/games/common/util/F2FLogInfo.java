package com.nordelio.games.common.util;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.common.CommonConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The promotion logs: queued in memory and posted to the promotion server
 * (PromtionOptServlet?type=promotionLog). Logs leave the queue once the server has taken them.
 */
public class F2FLogInfo {

	private static final ArrayList<String[]> sLogs = new ArrayList<String[]>();

	public static void putLogInfo(String pType, String pInfo) {
		synchronized (sLogs) {
			sLogs.add(new String[] { pType, pInfo == null ? "" : pInfo });
		}
	}

	/**
	 * Posts the queued logs on a new thread; when the server can't be reached they stay queued
	 * for the next submit.
	 */
	public static void submitLog(Context pContext) {
		final String packageName = pContext.getPackageName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(packageName);
			}
		}).start();
	}

	private static synchronized void send(String pPackageName) {
		ArrayList<String[]> logs;
		synchronized (sLogs) {
			logs = new ArrayList<String[]>(sLogs);
		}
		if (logs.isEmpty()) {
			return;
		}
		try {
			StringBuilder form = new StringBuilder();
			form.append("packageName=").append(URLEncoder.encode(pPackageName, "UTF-8"));
			form.append("&chanelId=").append(URLEncoder.encode(CommonConst.F2F_CHANNEL_VERSION, "UTF-8"));
			form.append("&gameName=").append(URLEncoder.encode(CommonConst.F2F_GAME_NAME, "UTF-8"));
			for (String[] log : logs) {
				form.append("&logType=").append(URLEncoder.encode(log[0], "UTF-8"));
				form.append("&info=").append(URLEncoder.encode(log[1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(CommonConst.PROMOTION_SERVER_PATH + "PromtionOptServlet?type=promotionLog").openConnection();
			try {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				InputStream in = connection.getInputStream();
				String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
				if (new JSONObject(answer).getInt("errorcode") == 0) {
					// only this thread removes logs, so the first ones are those sent
					synchronized (sLogs) {
						sLogs.subList(0, logs.size()).clear();
					}
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("F2FLogInfo", "submitLog: " + e);
		}
	}
}
