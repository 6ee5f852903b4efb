/*
 * Checks promotion parsing without the running game: the order in which FullPromotionHandler shows
 * promotions, its fallback from a server list to the shipped file, how BasePromationEntity reads
 * its number, size, position and action strings, which lists F2FPromotionXmlEntity accepts for a
 * channel and game name, and how Utils.getLogStatus merges two status strings. Several of these
 * calls write statics such as PortConst.loadLinkUrl and CommonConst.GAME_CHECK_NAME, which restore
 * resets after each test.
 */
package com.nordelio.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.PackageInfo;

import com.lanrito.games.plug.BasePromationEntity;
import com.lanrito.games.plug.F2FPromotionXmlEntity;
import com.lanrito.games.plug.FullPromotionHandler;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonConst.MSG_XML_STATU;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promotionserver.PromotionServer;

/** The rules beneath the promotions: what the handlers and entities make of the promotion files. */
@RunWith(RobolectricTestRunner.class)
public class PromotionRulesTest {
	private static final String SHIPPED_LIST = "CommonResource/promotiongame/xml/02_promotion.xml";

	@After
	public void restore() {
		PortConst.loadLinkUrl = "";
		PortConst.loadLinkUrl2 = "";
		Const.PROMOTION_ONE_PACKANME = "";
		CommonConst.GAME_CHECK_NAME = new String[] {};
	}

	@Test
	public void eachPromotionShowsItsMaxShowTimesInTurnThenTheCountsStartOver() {
		// get() without create() gives an activity object that has not run its lifecycle, enough
		// for the handler's context.
		F2FGameActivity activity = Robolectric.buildActivity(F2FGameActivity.class).get();
		FullPromotionHandler handler = new FullPromotionHandler();
		handler.loadAssetXml(activity);
		int[] shown = new int[5];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = handler.getShowPromotionIndex(activity);
		}
		// Each index is held for two calls before moving on, and the fifth call starts over at 0,
		// matching a show count of 2 for each promotion.
		assertArrayEquals(new int[] { 0, 0, 1, 1, 0 }, shown);
	}

	@Test
	public void aServerListWithNothingToShowFallsBackToTheShippedFile() throws Exception {
		File dir = Files.createTempDirectory("promotion").toFile();
		// its only promotion is of this app, which is installed
		Files.write(new File(dir, "showFullPromotion_p.xml").toPath(), ("<promotion createTime=\"1\"><promotioninfo package=\"com.dordetix.games.kungfumonk2.lite\""
				+ " promotionactionUrl=\"http://127.0.0.1/a.png\" apkurl0=\"a\" apkurl1=\"b\" promotionTitle=\"T\" promotionDetail=\"D\"/></promotion>").getBytes("UTF-8"));
		// The one entry names this app's own package, which is installed, so the server list has
		// nothing to show.
		PromotionServer server = PromotionServer.start(0, dir);
		try {
			F2FGameActivity activity = Robolectric.buildActivity(F2FGameActivity.class).get();
			FullPromotionHandler handler = new FullPromotionHandler();
			handler.showPromtion(activity, server.getBaseUrl() + "PromtionOptServlet?type=showFullPromotion");
			// The handler falls back to the shipped list: path type 1, two promotions, enabled,
			// the starhopper background, and that game's store link put in PortConst.loadLinkUrl.
			assertEquals(1, handler.XML_PATH_TYPE);
			assertEquals(2, handler.promationInfo.size());
			assertTrue(handler.enableFullPromotion);
			assertEquals("promotion/starhopper_promo.png", handler.pBgPath);
			assertEquals("https://example.com/store/apps/details?id=com.example.games.starhopper", PortConst.loadLinkUrl);
		} finally {
			// The server is stopped even when an assertion fails, so its port does not stay open.
			server.stop();
		}
	}

	@Test
	public void positionsSizesAndActionsAreReadFromTheirStrings() {
		// Size reads as "width,height", position as "x,y" floats, and action as "type|info":
		// "zoom|1.0,1.5" gives ZOOM with info "1.0,1.5".
		BasePromationEntity zoom = entity("3", "64,32", "50.5,40", "zoom|1.0,1.5");
		assertEquals(3, zoom.showTimes);
		assertEquals(50.5f, zoom.promationActionPicPX, 0);
		assertEquals(40f, zoom.promationActionPicPY, 0);
		assertEquals(64, zoom.actionSzieWidth);
		assertEquals(32, zoom.actionSzieHeight);
		assertEquals(CommonConst.PROMATION_TYPE.ZOOM, zoom.promationType);
		assertEquals("1.0,1.5", zoom.promationActionInfo);

		// Malformed values fall back: "often" keeps 2 shows, a size with one part gives width 0, a
		// three-part position gives x 0, and a show action keeps no info.
		BasePromationEntity show = entity("often", "64", "1,2,3", "show|1.0,1.5");
		assertEquals("a non-number keeps 2", 2, show.showTimes);
		assertEquals(0f, show.promationActionPicPX, 0);
		assertEquals(0, show.actionSzieWidth);
		assertEquals(CommonConst.PROMATION_TYPE.SHOW, show.promationType);
		assertNull(show.promationActionInfo);
		// "zoom" without a "|" part is read as SHOW.
		assertEquals(CommonConst.PROMATION_TYPE.SHOW, entity("2", "", "", "zoom").promationType);
	}

	private static BasePromationEntity entity(String pShowTimes, String pSize, String pPosition, String pAction) {
		// Only the show count, size, position and action vary; the other constructor arguments are
		// fixed filler.
		return new BasePromationEntity(pShowTimes, "1", pSize, "com.example.games.x", "20240101", "5", "bg.png", "", "", "",
				"action.png", "", pPosition, "", pAction, "u0", "u1", "", "", "", "", "");
	}

	@Test
	public void aPromotionListMustBeOfThisChannelAndEndWithThisGamesName() throws Exception {
		// Channel "02" with the game's name accepts the list of two entries; a longer name ending
		// in the same word also completes and leaves one check prefix in GAME_CHECK_NAME, while
		// channel "05" or the shorter "kungfumonk" fail.
		assertEquals(2, read("02", "kungfumonk2").mMsgInfo.mMsgInfoList.size());
		assertEquals(MSG_XML_STATU.COMPLETE_STATUS, read("02", "com.dordetix.kungfumonk2").mStatus);
		assertArrayEquals(new String[] { "com.example.games" }, CommonConst.GAME_CHECK_NAME);
		assertEquals(MSG_XML_STATU.FAIL_F2F_STATUS, read("05", "kungfumonk2").mStatus);
		assertEquals(MSG_XML_STATU.FAIL_F2F_STATUS, read("02", "kungfumonk").mStatus);
	}

	private static F2FPromotionXmlEntity read(String pChanel, String pGameName) throws Exception {
		F2FPromotionXmlEntity list = new F2FPromotionXmlEntity();
		// The list is read from the shipped asset with an empty installed-package list and two
		// empty strings.
		list.loadAssentMsgInfo(RuntimeEnvironment.getApplication(), SHIPPED_LIST, pChanel, pGameName, new ArrayList<PackageInfo>(), "", "");
		return list;
	}

	@Test
	public void aLogStatusKeepsEveryStageReached() throws Exception {
		// The merge keeps each position that is 1 in either input: "0010000" and "1000000" give
		// "1010000"; inputs of different lengths throw IllegalArgumentException, which the empty
		// catch expects.
		assertEquals("1010000", Utils.getLogStatus("0010000", "1000000"));
		assertEquals("1010000", Utils.getLogStatus("0000000", "1010000"));
		try {
			Utils.getLogStatus("01", "1000000");
			fail("statuses of different lengths");
		} catch (IllegalArgumentException e) {
		}
	}
}
