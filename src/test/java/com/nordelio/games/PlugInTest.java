/*
 * Runs the whole game through Device with a PromotionServer on a free port serving
 * stubs/promotion-server/files, and checks what the promotion plug-ins and the exit dialog put on
 * screen and which view intents they fire. Screens are checked as text dumps from Device.screen,
 * searched for view ids, positions and quoted texts; opened takes the next started intent and
 * checks that it is a view action. install is shared with PlugInRulesTest, and
 * PromotionTest.skipToMainMenu brings the exit-dialog tests past the loading screen. restore stops
 * the server and resets the static flags the runs can change.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.LinearLayout;

import com.dordetix.games.kungfumonk2.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.MainMenuScene;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import promotionserver.PromotionServer;

/**
 * The promotion plug-ins over the game (full promotion, scroll list, loading overlay) and
 * the exit dialog, from the promotion server stand-in started here on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlugInTest {
	private PromotionServer mServer;

	@Before
	public void server() throws IOException {
		// Port 0 makes the system choose a free port; the resulting base URL goes into the static
		// server path the game reads.
		mServer = PromotionServer.start(0, new File("stubs/promotion-server/files"));
		CommonConst.PROMOTION_SERVER_PATH = mServer.getBaseUrl();
	}

	@After
	public void restore() {
		// These statics outlive each test in the same JVM, so they are reset for the next one.
		mServer.stop();
		CommonConst.PROMOTION_SERVER_PATH = null;
		CommonConst.isShowGameOver = false;
		PortConst.enablePromotion = false;
		PortConst.isTouchPormtion = true;
	}

	/** The games the promotions offer are taken as installed, so they are not promoted. */
	static void install(String... pGames) {
		// Each name becomes package com.example.games.<name>, with an ApplicationInfo of the same
		// package, registered with the shadow package manager.
		for (String game : pGames) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.example.games." + game;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = info.packageName;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	private static void waitForView(Device pDevice, String pId) {
		// Polls the screen dump every 100 ms for up to 3000 ms; the final assertion prints the
		// dump when the id never shows up.
		for (int t = 0; t < 3000 && !pDevice.screen().contains(pId); t += 100) {
			pDevice.waitMs(100);
		}
		assertTrue(pDevice.screen(), pDevice.screen().contains(pId));
	}

	private static String opened(Device pDevice) {
		// The intent is taken off the shadow's queue, so the next call sees the next started
		// activity; with none started, link is null and getAction throws.
		Intent link = shadowOf(pDevice.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		return link.getDataString();
	}

	@Test
	public void theLoadingOverlayShowsAtTheLoadingScreenUntilItsTimeout() {
		Device device = new Device();
		assertTrue(device.waitFor(LoadingScene.class, 6000));
		// The overlay covers the whole 480x800 screen and takes clicks; it is still there at 2900
		// ms and gone by 3100 ms, which brackets a 3000 ms timeout.
		assertTrue(device.screen(), device.screen().contains("#loadingview at 0,0 size 480x800 [click]"));
		device.waitMs(2900);
		assertTrue(device.screen().contains("#loadingview"));
		device.waitMs(200);
		assertFalse(device.screen(), device.screen().contains("#loadingview"));
	}

	@Test
	public void withoutAPromotionTheLoadingOverlayShowsItsSnsButtonsEachOpeningItsPage() {
		// All five offered games are installed, so no promotion remains, the get button is absent,
		// and only the SNS buttons show.
		install("skyrunner", "cavequest", "bubblefarm", "starhopper", "iceslider");
		Device device = new Device();
		assertTrue(device.waitFor(MainMenuScene.class, 8000));
		device.activity.mLoadingPromtion.invokeHashMap("showLoading", null);
		device.waitMs(100);
		String screen = device.screen();
		assertTrue(screen, screen.contains("#loadingfacebook at 48,280 size 96x96 [click]"));
		assertTrue(screen, screen.contains("#loadingsina at 48,424 size 96x96 [click]"));
		assertFalse(screen, screen.contains("#loadingget"));

		// Taps hit each button's centre: 48+48=96 across, 280+48=328 and 424+48=472 down.
		device.tap(96, 328);
		assertEquals("https://example.com/sns/facebook", opened(device));
		device.tap(96, 472);
		assertEquals("https://example.com/sns/twitter", opened(device));
	}

	@Test
	public void theFullPromotionsCloseHidesItAndBringsTheScrollListOfTheGamesWhereATapOpensOne() {
		// Also as an app that targets Android 7 or later, where preferences can't be world-readable.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		Device device = new Device();
		// After the full promotion appears, 1000 ms pass before the close tap at 420,100; the
		// close hides it and brings the scroll list with three games.
		waitForView(device, "#imageView2");
		device.waitMs(1000);
		device.tap(420, 100);
		String screen = device.screen();
		assertFalse(screen, screen.contains("#imageView1"));
		assertTrue(screen, screen.contains("#skipBtn"));
		assertEquals(3, ((LinearLayout) device.activity.findViewById(R.id.ScrollLinearLayout)).getChildCount());

		device.tap(240, 378); // the second game
		assertEquals("https://example.com/games/cavequest/", opened(device));
		// The skip button at 408,40 closes the scroll list.
		device.tap(408, 40);
		assertFalse(device.screen().contains("#skipBtn"));
	}

	@Test
	public void theFullPromotionsOpenOpensTheGamesLink() {
		Device device = new Device();
		waitForView(device, "#imageView3");
		// The tap at 240,672 opens the first game's link and closes the full promotion.
		device.tap(240, 672);
		assertEquals("https://example.com/games/skyrunner/", opened(device));
		assertFalse(device.screen().contains("#imageView1"));
	}

	@Test
	public void backOnTheMainMenuOpensTheExitDialogAndCancelClosesIt() {
		Device device = new Device();
		PromotionTest.skipToMainMenu(device);
		device.back();
		String screen = device.screen();
		assertTrue(screen, screen.contains("#text_value1 \"Visit our page for news and tips about the game!\""));
		assertTrue(screen, screen.contains("#dialog_button_cancel \"Cancel\" at 162,224"));

		// The tap at 237,248 lands inside the Cancel button that the dump places at 162,224; the
		// dialog leaves the dump and the main menu stays.
		device.tap(237, 248);
		assertFalse(device.screen(), device.screen().contains("dialog\n"));
		assertTrue(device.scene() instanceof MainMenuScene);
		assertFalse(Const.isShowGameOver);
	}

	@Test
	public void withTwoDownloadedGamesTheExitDialogShowsThemAndATapOpensOne() {
		// With bubblefarm installed, the exit dialog lists the two other games' descriptions, and
		// the tap at 160,128 opens the cave game's link.
		install("bubblefarm");
		Device device = new Device();
		PromotionTest.skipToMainMenu(device);
		device.back();
		String screen = device.screen();
		assertTrue(screen, screen.contains("#text_value1 \"Run across the clouds and catch every star.\""));
		assertTrue(screen, screen.contains("#text_value2 \"Dig through the caves and find the lost lantern.\""));

		device.tap(160, 128);
		assertEquals("https://example.com/games/cavequest/", opened(device));
	}
}
