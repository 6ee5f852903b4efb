package com.nordelio.games.common;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.anddev.andengine.opengl.font.Font;

/**
 * Framework helpers: text layout, links and promotion logs.
 */
public class Utils {

	/**
	 * Promotion logs as {type, info}, kept in memory until they can be sent.
	 */
	public static final ArrayList<String[]> mPromotionLogs = new ArrayList<String[]>();

	/********************************文字相关****************************/
	/**
	 * Pads pValue with zeros to pLength characters, on the left when pLeft, else on the right.
	 * For example ("42", 5, true) gives "00042".
	 */
	public static String addZero(String pValue, int pLength, boolean pLeft) {
		StringBuilder zeros = new StringBuilder();
		for (int i = pValue.length(); i < pLength; i++) {
			zeros.append('0');
		}
		return pLeft ? zeros + pValue : pValue + zeros;
	}

	/**
	 * Wraps pText at spaces so that each line fits pWidth in pFont; a word wider than pWidth
	 * gets a line of its own. Existing line breaks are kept.
	 */
	public static String getSplitString(float pWidth, Font pFont, String pText) {
		return wrap(pFont, pText, pWidth, false, 0);
	}

	/**
	 * Wraps pText to pWidth in pFont: at spaces, or between any two characters when
	 * pBreakAnywhere (text without spaces). With pMaxLines above 0 only that many lines are kept.
	 */
	public static String getAutoLine(Font pFont, String pText, int pWidth, boolean pBreakAnywhere, int pMaxLines) {
		return wrap(pFont, pText, pWidth, pBreakAnywhere, pMaxLines);
	}

	/**
	 * Width of the widest line of pText in pFont.
	 */
	public static int getMaxCharacterLens(Font pFont, String pText) {
		int maxWidth = 0;
		for (String line : pText.split("\n")) {
			maxWidth = Math.max(maxWidth, pFont.getStringWidth(line.replace("\r", "")));
		}
		return maxWidth;
	}

	private static String wrap(Font pFont, String pText, float pWidth, boolean pBreakAnywhere, int pMaxLines) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String paragraph : pText.replace("\r", "").split("\n", -1)) {
			String[] pieces = pBreakAnywhere ? paragraph.split("") : paragraph.split(" ");
			String separator = pBreakAnywhere ? "" : " ";
			String line = "";
			for (String piece : pieces) {
				String candidate = line.length() == 0 ? piece : line + separator + piece;
				if (line.length() > 0 && pFont.getStringWidth(candidate) > pWidth) {
					lines.add(line);
					line = piece;
				} else {
					line = candidate;
				}
			}
			lines.add(line);
		}
		if (pMaxLines > 0 && lines.size() > pMaxLines) {
			return String.join("\n", lines.subList(0, pMaxLines));
		}
		return String.join("\n", lines);
	}

	public static boolean isNumeric(String pValue) {
		return pValue != null && pValue.matches("\\d+");
	}

	public static boolean isNull(String pValue) {
		return pValue == null || pValue.trim().length() == 0;
	}

	/**
	 * True for an http or https address.
	 */
	public static boolean isEffectivelink(String pLink) {
		return pLink != null && (pLink.startsWith("http://") || pLink.startsWith("https://"));
	}

	/********************************游戏及链接相关****************************/
	public static boolean checkGameInstall(Context pContext, String pPackageName) {
		try {
			pContext.getPackageManager().getPackageInfo(pPackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The picture at pUrl, or null when it can't be fetched.
	 */
	public static Bitmap getImageFromUrl(String pUrl) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(pUrl).openConnection();
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("Utils", "getImageFromUrl " + pUrl + ": " + e);
			return null;
		}
	}

	/**
	 * Logs the click as pLogType, then opens pUrl (a store page or a download) in its app.
	 */
	public static void openGameDetailInfo(Context pContext, String pLogType, String pUrl) {
		writePromtionLog(pContext, pLogType, pUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(intent);
	}

	/**
	 * Opens pUrl in the browser.
	 */
	public static void link(Context pContext, String pUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(intent);
	}

	/**
	 * Records an analytics event (type 2: a game ended with pScore and pMeter); only the last one
	 * is kept.
	 */
	public static void setGoogleAnalytics(F2FGameActivity pContext, int pType, int pScore, long pMeter) {
		Analytics.send(pType, pScore, pMeter);
	}

	public static void writePromtionLog(Context pContext, String pType, String pInfo) {
		Log.i("PromotionLog", pType + " " + pInfo);
		mPromotionLogs.add(new String[] { pType, pInfo });
	}
}
