/*
 * Checks the plug-in layer on a plain Robolectric Activity, without the game: LoadingPromtion's
 * overlay timeout, which pages the SNS buttons open for a given SIM country, and the view scaling
 * in Utils.scaleViewAndChildren. loadingOverlay must run before showLoading or overlayShown, since
 * both use mLoading and the view it adds. restoreSim clears the SIM country after each test so a
 * "cn" SIM set by one test does not carry into the next.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordetix.games.kungfumonk2.lite.R;
import com.lanrito.games.plug.LoadingPromtion;
import com.nordelio.games.common.Utils;

import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The rules the plug-ins rest on: the loading overlay's timeout, the SNS pages by SIM, the view scaling. */
@RunWith(RobolectricTestRunner.class)
public class PlugInRulesTest {
	private Activity mActivity;
	private LoadingPromtion mLoading;

	@Before
	public void plainActivity() {
		mActivity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void restoreSim() {
		sim().setSimCountryIso("");
	}

	private ShadowTelephonyManager sim() {
		// The shadow wraps the activity's TelephonyManager, so the country set here is what the
		// plug-in reads from the same activity.
		return shadowOf((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	/**
	 * The loading plug-in over the plain activity, with no server and the shipped promotions'
	 * games installed: it builds its overlay without a promotion.
	 */
	private void loadingOverlay() throws InterruptedException {
		// Both games named in the shipped promotions count as installed, so no promotion is
		// offered.
		PlugInTest.install("starhopper", "iceslider");
		Properties properties = new Properties();
		// Both server settings point at a local port where no server is started here, so the
		// plug-in has no server to load from.
		properties.setProperty("PROMOTION_SERVER_PATH", "http://127.0.0.1:1/");
		properties.setProperty("PROMTION_XML", "http://127.0.0.1:1/");
		mLoading = new LoadingPromtion();
		mLoading.newInstance(mActivity, properties);
		// Polls up to 5000 ms in 50 ms steps, sleeping real time and then running queued
		// main-looper work, until the overlay view exists; on timeout the loop just ends, and a
		// missing view then surfaces as a NullPointerException in overlayShown.
		for (int t = 0; t < 5000 && mActivity.findViewById(R.id.loadingview) == null; t += 50) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	private boolean overlayShown() {
		return mActivity.findViewById(R.id.loadingview).isShown();
	}

	private void showLoading(String pTimeout) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("TIMEOUT", pTimeout);
		// TIMEOUT is passed as a string of seconds; idling the main looper runs the work the call
		// queued, so the overlay is visible before the test asserts.
		mLoading.invokeHashMap("showLoading", parameters);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theLoadingOverlayHidesAfterTimeoutSecondsOrSevenWhenTheTimeoutIsNoNumber() throws InterruptedException {
		loadingOverlay();
		showLoading("2");
		assertTrue(overlayShown());
		// With "2", the overlay is still shown at 1900 ms and gone by 2100 ms, which brackets a
		// 2000 ms timeout on the paused looper clock.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertTrue(overlayShown());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(overlayShown());

		showLoading("soon");
		// "soon" is not a number, so the 7 s fallback applies: still shown at 6900 ms, hidden by
		// 7100 ms.
		ShadowLooper.idleMainLooper(6900, TimeUnit.MILLISECONDS);
		assertTrue(overlayShown());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(overlayShown());
	}

	@Test
	public void withAChineseSimTheSnsButtonsOpenSinaAndRenren() throws InterruptedException {
		// The country is set before the overlay is built, so the buttons take the Chinese pages.
		sim().setSimCountryIso("cn");
		loadingOverlay();
		mActivity.findViewById(R.id.loadingfacebook).performClick();
		// getNextStartedActivity takes each started intent off the queue, so each click is checked
		// against its own page.
		assertEquals("https://example.com/sns/sina", shadowOf(mActivity).getNextStartedActivity().getDataString());
		mActivity.findViewById(R.id.loadingsina).performClick();
		assertEquals("https://example.com/sns/renren", shadowOf(mActivity).getNextStartedActivity().getDataString());
	}

	@Test
	public void scalingScalesSizesMarginsPaddingsAndTextOfTheWholeTree() {
		LinearLayout root = new LinearLayout(mActivity);
		TextView text = new TextView(mActivity);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		text.setPadding(4, 4, 4, 4);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(10, 0, 0, 8);
		root.addView(text, params);

		// With factor 1.5: width 100 becomes 150, MATCH_PARENT keeps its value, margins 10 and 8
		// become 15 and 12, padding 4 becomes 6, and 20 px text becomes 30 px.
		Utils.scaleViewAndChildren(root, 1.5f, 1);
		assertEquals(150, text.getLayoutParams().width);
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, text.getLayoutParams().height);
		assertEquals(15, params.leftMargin);
		assertEquals(12, params.bottomMargin);
		assertEquals(6, text.getPaddingTop());
		assertEquals(30, text.getTextSize(), 0.01);
	}
}
