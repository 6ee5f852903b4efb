/*
 * Runs the game with PortConst.enableCPA on and a ready SIM, so that a death opens the CPAtext
 * revive offer instead of game over. The points stored in F2FShareTable decide what Revive does:
 * enough points are spent and the run goes on, while too few open an offer-wall dialog first.
 * dieWithPoints writes the points before the run starts, then reuses GameTest.run and
 * GameTest.knockOff. restore turns the offer off, resets the SIM state and clears the CPA statics.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.cpa.CPAtext;
import com.nordelio.games.common.store.data.F2FShareTable;
import com.nordelio.games.entity.MonkGameOverDialog;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.GameScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** With the revive offer on and a usable SIM, dying opens CPAtext. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ReviveOfferTest {

	private TelephonyManager mTelephonyManager;

	@Before
	public void enableOffer() {
		PortConst.enableCPA = true;
		mTelephonyManager = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM state is set on the application's TelephonyManager shadow, and restore sets it
		// back to unknown afterwards.
		shadowOf(mTelephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	@After
	public void restore() {
		PortConst.enableCPA = false;
		shadowOf(mTelephonyManager).setSimState(TelephonyManager.SIM_STATE_UNKNOWN);
		CommonConst.checkBackFromCapInterface = false;
		CommonConst.GAME_GOLD_4_CPA = 0;
	}

	private static GameScene dieWithPoints(Device pDevice, int pPoints) {
		F2FShareTable points = new F2FShareTable();
		points.mTotalScore = pPoints;
		// The points are stored before the run starts.
		points.write(pDevice.activity);
		GameScene game = GameTest.run(pDevice);
		GameTest.knockOff(game);
		assertTrue(pDevice.waitFor(CPAtext.class, 6000));
		return game;
	}

	private static int storedPoints(Device pDevice) {
		F2FShareTable points = new F2FShareTable();
		// A fresh table loaded from storage shows what the offer actually saved.
		points.load(pDevice.activity);
		return points.mTotalScore;
	}

	@Test
	public void enoughPointsRevive() {
		Device device = new Device();
		GameScene game = dieWithPoints(device, 7);
		assertTrue(device.screen(), device.screen().contains("You have 7 points"));
		// With 7 points, Revive at 125,550 closes the offer and leaves 2 stored, so a revive costs
		// 5; the meter then keeps climbing.
		device.tap(125, 550);
		assertFalse(device.scene().hasChildScene());
		assertEquals("5 points spent", 2, storedPoints(device));

		long meter = game.mMeter;
		device.waitMs(100);
		assertTrue("climbs on", game.mMeter > meter);
	}

	@Test
	public void tooFewPointsGoToTheOfferWallAndBackThenCancelShowsGameOver() {
		Device device = new Device();
		dieWithPoints(device, 3);
		// With 3 points, fewer than the 5 needed, the same tap opens an AlertDialog and the engine
		// stops while it shows.
		device.tap(125, 550);
		device.waitMs(50);
		AlertDialog wall = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(wall.isShowing());
		assertFalse("the game waits", device.activity.getEngine().isRunning());

		// The positive button returns to the offer with the 3 points untouched; Cancel at 355,550
		// then brings the game-over dialog.
		wall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.waitMs(50);
		assertTrue("back to the offer", device.scene().getChildScene() instanceof CPAtext);
		assertTrue(device.screen().contains("You have 3 points"));
		assertEquals(3, storedPoints(device));

		device.tap(355, 550);
		assertTrue(device.scene().getChildScene() instanceof MonkGameOverDialog);
	}
}
