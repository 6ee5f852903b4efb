package com.nordelio.games.common;

import android.content.Context;
import android.content.Intent;

import com.dordetix.games.kungfumonk2.lite.R;

/**
 * Invites a friend by e-mail, through the user's mail app.
 */
public class F2FMailSender {

	/**
	 * Where the invite is sent from.
	 */
	public static final int SEND_IN_MAINMENU = 0;

	public static void setMail(Context pContext, int pFrom) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, pContext.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + pContext.getPackageName());
		pContext.startActivity(Intent.createChooser(intent, null));
	}
}
