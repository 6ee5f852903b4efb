/*
 * Drives the whole game on a 480x800 mdpi screen through the Device harness: taps on the main
 * menu, the start dialog and the pause menu, then reads GameScene fields such as mMeter, the
 * role's mRoleStatus and the HUD to check the result. play and run are the shared entry into a
 * run; run adds the OK tap on the start dialog, and knockOff ends the run. ReviveOfferTest reuses
 * run and knockOff. The best score lives in the static CommonConst.GAME_MAX_SCORE and is also
 * stored, so a new Device reloads it.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.MonkGameOverDialog;
import com.nordelio.games.entity.MonkHelpDialog;
import com.nordelio.games.entity.MonkTextDialog;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A run from Play, game over with the kept best, the pause menu, help, the text dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameTest {

	@After
	public void restore() {
		// The music flag is static and outlives each test; the pause test turns it off and on
		// again, so a failure between those taps would leave it off for later tests.
		CommonConst.GAME_MUSIC_ON = true;
	}

	/** Play on the main menu; the game shows its start dialog. */
	static GameScene play(Device pDevice) {
		// The status is set before the Play tap at 240,540, and GameScene then has up to 2000 ms
		// to become the current scene.
		pDevice.activity.setStatus(Status.MAINMENU);
		pDevice.tap(240, 540);
		assertTrue(pDevice.waitFor(GameScene.class, 2000));
		// The start dialog is a child scene of the game; the run waits behind it until its OK is
		// tapped.
		assertTrue(pDevice.scene().getChildScene() instanceof MonkTextDialog);
		return (GameScene) pDevice.scene();
	}

	/** Play, then OK on the start dialog. */
	static GameScene run(Device pDevice) {
		GameScene game = play(pDevice);
		pDevice.tap(365, 634);
		// No wait follows the OK tap at 365,634, so the dialog must close within the tap itself.
		assertFalse(pDevice.scene().hasChildScene());
		return game;
	}

	/** A vampire comes down the monk's wall and knocks him off (or something else does first). */
	static void knockOff(GameScene pGame) {
		pGame.setBarriers(Const.PROPS_TYPE.VAMPIRE, true);
	}

	@Test
	public void okStartsARunThatJumpsWallToWallAndClimbs() {
		Device device = new Device();
		GameScene game = play(device);
		device.waitMs(200);
		// For 200 ms the start dialog stays open, so the height counter must still read 0.
		assertEquals("nothing climbs before OK", 0, game.mMeter);

		device.tap(365, 634);
		// The first entity of the left stone layer serves as a marker: its Y is sampled before and
		// after 200 ms of play to prove the walls scroll.
		Shape wall = (Shape) game.leftStonelayer.getEntity(0);
		float wallY = wall.getY();
		device.waitMs(200);
		assertTrue("the walls scroll", wall.getY() != wallY);
		assertEquals(Const.ROLE_STATUS.RUN_LEFT, game.mGameRole.roleSpr.mRoleStatus);

		// A tap mid-screen turns RUN_LEFT into JUMP at once; 800 ms later the monk is running on
		// the other wall, with x beyond half the camera width.
		device.tap(240, 400);
		assertEquals(Const.ROLE_STATUS.JUMP, game.mGameRole.roleSpr.mRoleStatus);
		device.waitMs(800);
		assertEquals(Const.ROLE_STATUS.RUN_RIGHT, game.mGameRole.roleSpr.mRoleStatus);
		assertTrue("on the right wall", game.mGameRole.roleSpr.getX() > CommonConst.CAMERA_WIDTH / 2);

		device.tap(240, 400);
		device.waitMs(800);
		assertEquals(Const.ROLE_STATUS.RUN_LEFT, game.mGameRole.roleSpr.mRoleStatus);
		assertTrue("back on the left wall", game.mGameRole.roleSpr.getX() < CommonConst.CAMERA_WIDTH / 2);

		// About 1.8 s of running must lift the meter above 30, and the HUD shows it padded to five
		// digits, for example 42 as "00042".
		assertTrue("the height counter rises", game.mMeter > 30);
		assertEquals(String.format("%05d", game.mMeter), game.mShowProps.heightText.getText());
	}

	@Test
	public void aKnockedOffRunShowsGameOverAndTheBestSurvivesANewActivity() {
		Device device = new Device();
		GameScene game = run(device);
		knockOff(game);
		assertTrue(device.waitFor(MonkGameOverDialog.class, 6000));
		// The knock-off run is the first to set a best here, so the best must equal this run's
		// score.
		int best = CommonConst.GAME_MAX_SCORE;
		assertTrue(best > 0);
		assertEquals(game.mScore, best);
		String screen = device.screen();
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts matches:
		// a dump holding the quoted best twice splits into 3 pieces, giving 2.
		assertEquals(screen, 2, screen.split("text \"" + best + "\"", -1).length - 1);

		// Zeroing the static and building a new Device proves the best comes back from storage,
		// not from the static.
		CommonConst.GAME_MAX_SCORE = 0;
		new Device();
		assertEquals(best, CommonConst.GAME_MAX_SCORE);
	}

	@Test
	public void againStartsANewRunAndMenuReturnsToTheMainMenu() {
		Device device = new Device();
		GameScene game = run(device);
		knockOff(game);
		assertTrue(device.waitFor(MonkGameOverDialog.class, 6000));
		// The tap at 335,506 is Again; after 50 ms the scene must be a new GameScene that again
		// opens with its start dialog.
		device.tap(335, 506);
		device.waitMs(50);
		assertNotSame(game, device.scene());
		game = (GameScene) device.scene();
		assertTrue(device.scene().getChildScene() instanceof MonkTextDialog);

		device.tap(365, 634);
		knockOff(game);
		assertTrue(device.waitFor(MonkGameOverDialog.class, 6000));
		// The tap at 103,509 is Menu; besides reaching the main menu, the camera's HUD must be
		// cleared to null.
		device.tap(103, 509);
		device.waitMs(50);
		assertTrue(device.scene() instanceof MainMenuScene);
		assertNull("the HUD is gone", device.activity.getEngine().getCamera().getHUD());
	}

	@Test
	public void pauseMenuItemsDoWhatTheySay() {
		Device device = new Device();
		GameScene game = run(device);
		// The pause button at 450,770 opens the context menu, and the same tap must not count as a
		// jump, so the role stays RUN_LEFT.
		device.tap(450, 770);
		assertTrue(device.scene().getChildScene() instanceof ContextMenuScene);
		assertEquals("the pause button does not jump", Const.ROLE_STATUS.RUN_LEFT, game.mGameRole.roleSpr.mRoleStatus);
		long meter = game.mMeter;
		device.waitMs(200);
		assertEquals("paused", meter, game.mMeter);

		// The item at 240,575 toggles sound: the first tap clears GAME_MUSIC_ON, stops the
		// background music and relabels the item; the second restarts the music.
		device.tap(240, 575);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(device.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
		assertTrue(device.screen().contains("text \"Sound: off\""));
		device.tap(240, 575);
		assertTrue(device.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());

		// Resume at 240,215 closes the menu, shows the HUD again, and the meter climbs past its
		// paused value.
		device.tap(240, 215);
		assertFalse("resumed", device.scene().hasChildScene());
		assertTrue(device.activity.getEngine().getCamera().getHUD().isVisible());
		device.waitMs(200);
		assertTrue(game.mMeter > meter);

		device.tap(450, 770);
		// Replay at 240,305 swaps in a new GameScene with its start dialog; the next block OKs it,
		// pauses again and picks the item at 240,395 to reach the main menu.
		device.tap(240, 305);
		device.waitMs(50);
		assertNotSame("replay starts a new run", game, device.scene());
		assertTrue(device.scene().getChildScene() instanceof MonkTextDialog);

		device.tap(365, 634);
		device.tap(450, 770);
		device.tap(240, 395);
		device.waitMs(50);
		assertTrue(device.scene() instanceof MainMenuScene);
	}

	@Test
	public void helpClosesOnATap() {
		Device device = new Device();
		run(device);
		device.tap(450, 770);
		// Help at 240,485 opens MonkHelpDialog; any tap, here at 100,100, closes it and the HUD is
		// visible again.
		device.tap(240, 485);
		assertTrue(device.scene().getChildScene() instanceof MonkHelpDialog);
		device.tap(100, 100);
		assertFalse(device.scene().hasChildScene());
		assertTrue(device.activity.getEngine().getCamera().getHUD().isVisible());
	}

	@Test
	public void textDialogButtonsCallTheGameBack() {
		Device device = new Device();
		// Only play is used, not run, so the run has not started and enableTouch starts false.
		GameScene game = play(device);
		BaseFont font = device.activity.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		TextureRegion okPicture = device.activity.mResource.getTextureRegionByKey(Resource.TEXTURE.MENU_BTN.mKey);
		TextureRegion cancelPicture = device.activity.mResource.getTextureRegionByKey(Resource.TEXTURE.AGAIN_BTN.mKey);

		// The dialog is built from the game's own font and button textures; its body line must
		// appear as text in the screen dump.
		game.showTextDialog("Title", new String[] { "Line" }, font, new Font[] { font }, okPicture, cancelPicture);
		assertTrue(device.scene().getChildScene() instanceof TextDialog);
		assertTrue(device.screen(), device.screen().contains("text \"Line\""));
		// The tap at 370,555 is Cancel: the dialog closes and enableTouch stays false; the tap at
		// 83,550 below is OK and sets it true.
		device.tap(370, 555);
		assertFalse(device.scene().hasChildScene());
		assertFalse("Cancel is not OK", game.enableTouch);

		game.showTextDialog("Title", new String[] { "Line" }, font, new Font[] { font }, okPicture, cancelPicture);
		device.tap(83, 550);
		assertFalse(device.scene().hasChildScene());
		assertTrue("OK on the start hint starts the run", game.enableTouch);
	}
}
