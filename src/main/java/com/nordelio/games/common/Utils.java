package com.nordelio.games.common;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.util.F2FLogInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.font.Font;

/**
 * Framework helpers: text layout, links, the store, the device and promotion logs.
 */
public class Utils {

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
	 * Whether pPackageName is among pPacks (the installed packages).
	 */
	public static boolean checkGameInstall(Context pContext, String pPackageName, List<PackageInfo> pPacks) {
		for (PackageInfo pack : pPacks) {
			if (pack.packageName.equals(pPackageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the store app pStorePackage is installed; false when none is named.
	 */
	public static boolean isHaveMarket(Context pContext, String pStorePackage) {
		return !isNull(pStorePackage) && checkGameInstall(pContext, pStorePackage);
	}

	/**
	 * Logs the click as pLogType, then opens pDetail in the store app pStorePackage: a web
	 * address as it is, anything else as the store's page of that id (market://details?id=).
	 */
	public static void openNewGameDetailInfo(Context pContext, String pLogType, String pDetail, String pStorePackage) {
		writePromtionLog(pContext, pLogType, pDetail);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(isEffectivelink(pDetail) ? pDetail : "market://details?id=" + pDetail));
		intent.setPackage(pStorePackage);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(intent);
	}

	/**
	 * The SIM's country code in lower case, "" without a SIM.
	 */
	public static String getSimCountry(Context pContext) {
		TelephonyManager telephony = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telephony.getSimCountryIso();
		return country == null ? "" : country.toLowerCase();
	}

	/**
	 * Whether a network is connected.
	 */
	public static boolean checkNetWork(Context pContext) {
		NetworkInfo network = ((ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * Whether the SD card (external storage) is there to write on.
	 */
	public static boolean checkSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Whether the SD card file pPath (relative to the external storage folder) is a picture.
	 */
	public static boolean chkBitmap(String pPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), pPath).getPath(), options);
		return options.outWidth > 0 && options.outHeight > 0;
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
	 * Opens the game's SNS page pSns: 0 Facebook, 1 Twitter, 2 Sina, 3 Renren
	 * (CommonConst.SNS_PAGE_LINKS).
	 */
	public static void gotoSns(Context pContext, int pSns) {
		link(pContext, CommonConst.SNS_PAGE_LINKS[pSns]);
	}

	/**
	 * Shows the scroll list of promoted games (the activity's ScrollPromtion plug-in), once it has
	 * them.
	 */
	public static void showSrollPromotion(Activity pActivity) {
		((F2FGameActivity) pActivity).mScrollPromtion.invokeHashMap("showScrollPromotion", null);
	}

	/**
	 * Records an analytics event (type 2: a game ended with pScore and pMeter); only the last one
	 * is kept.
	 */
	public static void setGoogleAnalytics(F2FGameActivity pContext, int pType, int pScore, long pMeter) {
		Analytics.send(pType, pScore, pMeter);
	}

	/**
	 * Queues a promotion log and sends the queue to the promotion server (F2FLogInfo).
	 */
	public static void writePromtionLog(Context pContext, String pType, String pInfo) {
		Log.i("PromotionLog", pType + " " + pInfo);
		F2FLogInfo.putLogInfo(pType, pInfo);
		F2FLogInfo.submitLog(pContext);
	}

	/********************************推广图片及视图****************************/
	/**
	 * A pWidth x pHeight picture, transparent, with pText written on it in pColor at pTextSize,
	 * bold when pBold, wrapped at spaces to the width, from the top left.
	 */
	public static Bitmap getNewBitMap(String pText, int pWidth, int pHeight, float pTextSize, int pColor, boolean pBold) {
		Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(pTextSize);
		paint.setColor(pColor);
		paint.setTypeface(pBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		float y = -paint.ascent();
		String line = "";
		for (String word : pText.split(" ")) {
			String candidate = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && paint.measureText(candidate) > pWidth) {
				canvas.drawText(line, 0, y, paint);
				y += pTextSize * 1.2f;
				line = word;
			} else {
				line = candidate;
			}
		}
		canvas.drawText(line, 0, y, paint);
		return bitmap;
	}

	/**
	 * The promotion's picture pBackground with the title pTitle and below it the text pText
	 * (getNewBitMap pictures) drawn over its lower part, centred. Throws when pBackground is
	 * null. The plug-ins pass pLandscape false: the portrait picture is the only one composed.
	 */
	public static Bitmap getFullwBitMap(Bitmap pBackground, Bitmap pTitle, Bitmap pText, boolean pLandscape) throws Exception {
		Bitmap bitmap = pBackground.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		float y = bitmap.getHeight() - pTitle.getHeight() - pText.getHeight();
		canvas.drawBitmap(pTitle, (bitmap.getWidth() - pTitle.getWidth()) / 2f, y, null);
		canvas.drawBitmap(pText, (bitmap.getWidth() - pText.getWidth()) / 2f, y + pTitle.getHeight(), null);
		return bitmap;
	}

	/**
	 * Scales the sizes, margins and paddings set in pixels of pView and of every view under it,
	 * and the text sizes, by pScale (from the layouts' design size to the screen's). pDepth is
	 * pView's depth in the scaled tree (1 for its root).
	 */
	public static void scaleViewAndChildren(View pView, float pScale, int pDepth) {
		ViewGroup.LayoutParams params = pView.getLayoutParams();
		if (params != null) {
			if (params.width > 0) {
				params.width = (int) (params.width * pScale);
			}
			if (params.height > 0) {
				params.height = (int) (params.height * pScale);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
				margins.setMargins((int) (margins.leftMargin * pScale), (int) (margins.topMargin * pScale),
						(int) (margins.rightMargin * pScale), (int) (margins.bottomMargin * pScale));
			}
		}
		pView.setPadding((int) (pView.getPaddingLeft() * pScale), (int) (pView.getPaddingTop() * pScale),
				(int) (pView.getPaddingRight() * pScale), (int) (pView.getPaddingBottom() * pScale));
		if (pView instanceof TextView) {
			TextView text = (TextView) pView;
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * pScale);
		}
		if (pView instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) pView;
			for (int i = 0; i < group.getChildCount(); i++) {
				scaleViewAndChildren(group.getChildAt(i), pScale, pDepth + 1);
			}
		}
	}

	/**
	 * Merges the stage flags of a promotion log: each of pNewStatus's '1' flags is set in
	 * pOldStatus, and set flags stay set. Both must have the same number of flags.
	 */
	public static String getLogStatus(String pNewStatus, String pOldStatus) throws Exception {
		if (pNewStatus.length() != pOldStatus.length()) {
			throw new IllegalArgumentException("Log status " + pNewStatus + " does not match " + pOldStatus);
		}
		char[] status = pOldStatus.toCharArray();
		for (int i = 0; i < status.length; i++) {
			if (pNewStatus.charAt(i) == '1') {
				status[i] = '1';
			}
		}
		return new String(status);
	}
}
