/*
 * Runs the whole game against a PromotionServer that is either left running or started and stopped
 * at once, and checks the loading-screen promotion and the More Games scene built from the
 * server's files or, with nothing answering, from the shipped files. skipToMainMenu, skip and
 * closeOverlays are the path from launch to the main menu: wait out the loading overlay, close the
 * full promotion and the scroll list when present, then tap Skip. PlugInTest reuses
 * skipToMainMenu. serverGot polls the server's request log, since the game's requests can arrive
 * after the tap that caused them.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.promotion.PromotionScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.MainMenuScene;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import promotionserver.PromotionServer;

/**
 * More games and the loading promotion, from the promotion server stand-in
 * (started here on a free port) and, with it stopped, from the shipped files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PromotionTest {
	private PromotionServer mServer;

	@After
	public void restore() {
		// mServer is null when server was never called or server(false) already stopped it.
		if (mServer != null) {
			mServer.stop();
		}
		CommonConst.PROMOTION_SERVER_PATH = null;
		PortConst.enablePromotion = false;
		PortConst.isTouchPormtion = true;
	}

	/** Points the app at a server stand-in on a free port, running or already stopped. */
	private void server(boolean pRunning) throws IOException {
		mServer = PromotionServer.start(0, new File("stubs/promotion-server/files"));
		CommonConst.PROMOTION_SERVER_PATH = mServer.getBaseUrl();
		// The stopped server's URL stays in PROMOTION_SERVER_PATH, so the game still calls it but
		// gets no answer.
		if (!pRunning) {
			mServer.stop();
			mServer = null;
		}
	}

	/** From the start: the loading promotion holds the loading screen until its Skip. */
	public static void skipToMainMenu(Device pDevice) {
		assertTrue(pDevice.waitFor(LoadingScene.class, 6000));
		skip(pDevice);
	}

	/**
	 * On the loading screen: the loading overlay goes after its timeout; the full promotion, when
	 * the server has one, is closed, then the scroll list that this brings; then Skip.
	 */
	static void skip(Device pDevice) {
		closeOverlays(pDevice);
		// 449,63 is the loading screen's Skip; the main menu must follow within 1000 ms.
		pDevice.tap(449, 63);
		assertTrue(pDevice.waitFor(MainMenuScene.class, 1000));
	}

	private static void closeOverlays(Device pDevice) {
		// 3100 ms outlasts the 3000 ms overlay timeout; each close tap runs only when its view is
		// in the dump, so this works with or without a server promotion.
		pDevice.waitMs(3100);
		if (pDevice.screen().contains("#imageView2")) {
			pDevice.tap(420, 100);
		}
		if (pDevice.screen().contains("#skipBtn")) {
			pDevice.tap(408, 40);
		}
	}

	private static PromotionScene moreGames(Device pDevice) {
		skipToMainMenu(pDevice);
		// The tap at 384,712 opens More Games as a child scene, and 1200 ms let its icons load
		// before the scene is read.
		pDevice.tap(384, 712);
		PromotionScene more = (PromotionScene) pDevice.scene().getChildScene();
		pDevice.waitMs(1200);
		return more;
	}

	private static String icon(PromotionScene pMore, int pIndex) {
		// The icon texture's asset path identifies which game an entry shows.
		return pMore.promotionList.get(pIndex).iconPic.getTextureRegion().getAssetPath();
	}

	private boolean serverGot(Device pDevice, String pLog) {
		for (int t = 0; t < 2000 && !mServer.getLogs().contains(pLog); t += 100) {
			pDevice.waitMs(100);
		}
		return mServer.getLogs().contains(pLog);
	}

	@Test
	public void moreGamesShowsTheServersGamesTheArrowsMoveThemATapOpensOneAndSkipCloses() throws IOException {
		server(true);
		Device device = new Device();
		PromotionScene more = moreGames(device);
		// The running server offers three games; the icon file names give their order, skyrunner
		// first and bubblefarm last.
		assertEquals(3, more.promotionList.size());
		assertTrue(icon(more, 0), icon(more, 0).endsWith("/com.example.games.skyrunner.png"));
		assertTrue(icon(more, 2), icon(more, 2).endsWith("/com.example.games.bubblefarm.png"));

		device.tap(20, 400); // beside the icons: stops the scrolling, the nearest icon comes to the middle
		device.waitMs(300);
		// 306 is the icon y these tests treat as the middle slot, checked to within 1 pixel.
		assertEquals(306, more.promotionList.get(0).iconPic.getY(), 1);
		device.tap(240, 700); // down: the next game comes to the middle
		device.waitMs(600);
		assertEquals(306, more.promotionList.get(1).iconPic.getY(), 1);
		device.tap(240, 127); // up
		device.waitMs(600);
		assertEquals(306, more.promotionList.get(0).iconPic.getY(), 1);
		device.tap(240, 700); // a drag that starts while the list still moves takes it over
		device.touch(MotionEvent.ACTION_DOWN, 240, 500);
		device.waitMs(300);
		float y = more.promotionList.get(0).iconPic.getY();
		device.touch(MotionEvent.ACTION_MOVE, 240, 480);
		// Moving the finger 20 px up, from 500 to 480, moves the list 60 px; on release the list
		// settles with the first game back in the middle.
		assertEquals(y - 60, more.promotionList.get(0).iconPic.getY(), 1);
		device.touch(MotionEvent.ACTION_UP, 240, 480);
		device.waitMs(600);
		assertEquals(306, more.promotionList.get(0).iconPic.getY(), 1);
		device.tap(240, 700);
		device.waitMs(600);

		// After stepping down one, a tap in the middle opens the middle game's link, and the
		// server logs the click for cavequest_02.
		device.tap(240, 400);
		Intent link = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/games/cavequest/", link.getDataString());
		assertTrue(mServer.getLogs().toString(), serverGot(device, "clickRollPromotion cavequest_02"));

		// The tap at 240,770 closes More Games after 500 ms.
		device.tap(240, 770);
		device.waitMs(500);
		assertFalse(device.scene().hasChildScene());
	}

	@Test
	public void withTheServerStoppedMoreGamesShowsTheShippedGamesAndScrollsToTheLastOne() throws IOException {
		server(false);
		Device device = new Device();
		PromotionScene more = moreGames(device);
		// With no server answering, the two shipped games load from the CommonResource asset
		// icons.
		assertEquals(2, more.promotionList.size());
		assertEquals("CommonResource/promotiongame/icon/com.example.games.starhopper.png", icon(more, 0));
		assertEquals("CommonResource/promotiongame/icon/com.example.games.iceslider.png", icon(more, 1));

		// After 6000 ms the automatic scroll has stopped with the last game in the middle, and it
		// is still there 500 ms later.
		device.waitMs(6000);
		assertEquals("stops with the last game in the middle", 306, more.promotionList.get(1).iconPic.getY(), 1);
		device.waitMs(500);
		assertEquals(306, more.promotionList.get(1).iconPic.getY(), 1);
	}

	@Test
	public void theLoadingScreenShowsTheServersPromotionUntilSkip() throws IOException {
		server(true);
		Device device = new Device();
		assertTrue(device.waitFor(LoadingScene.class, 6000));
		device.waitMs(1000);
		String screen = device.screen();
		assertTrue(screen, device.scene() instanceof LoadingScene);
		// The server's promotion image fills the 480x800 screen, turned 90 degrees, and takes
		// touches.
		assertTrue(screen, screen.contains("sprite " + mServer.getBaseUrl() + "images/skyrunner_promo.png at 0,0 size 480x800 rotated 90 [touch]"));

		closeOverlays(device); // the full promotion logs its close too
		assertTrue(serverGot(device, "closeRollPromotion"));
		// Clearing the log leaves only what the Skip tap sends: the full promotion's close with
		// its store link.
		mServer.clearLogs();
		device.tap(449, 63);
		assertTrue(device.waitFor(MainMenuScene.class, 1000));
		assertTrue(mServer.getLogs().toString(), serverGot(device, "closefullPromotion https://example.com/store/apps/details?id=com.example.games.skyrunner"));
	}

	@Test
	public void withTheServerStoppedTheShippedPromotionShowsAndATapOpensItsDownload() throws IOException {
		server(false);
		Device device = new Device();
		assertTrue(device.waitFor(LoadingScene.class, 6000));
		assertTrue(device.screen(), device.screen().contains("sprite promotion/starhopper_promo.png at 0,0 size 480x800 rotated 90 [touch]"));

		// Once the overlay's 3000 ms timeout has passed, a tap mid-screen opens the shipped
		// promotion's store page and moves on to the main menu.
		device.waitMs(3100); // the loading overlay's timeout
		device.tap(240, 400);
		Intent download = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://example.com/store/apps/details?id=com.example.games.starhopper", download.getDataString());
		assertTrue(device.waitFor(MainMenuScene.class, 1000));
	}
}
