/*
 * Drives the launcher activity through a simulated Device and checks which scene is current and
 * what the text dump from screen() contains. Each test builds a fresh Device and reaches the main
 * menu through PromotionTest.skipToMainMenu. The tips test changes the static Const loading-tip
 * settings. Because those settings outlive a test, restoreTips turns tips off and empties the tip
 * list after every test.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dordetix.games.kungfumonk2.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher activity goes logo -> loading (with its promotion, skipped) -> main menu, and comes back through a resume loading screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartTest {

	@After
	public void restoreTips() {
		Const.enableLoadingTips = false;
		Const.LOADING_TIPS_STR_ID = new int[0];
	}

	@Test
	public void launchShowsLogoThenLoadingThenMainMenu() {
		Device device = new Device();
		assertTrue(device.scene() instanceof LogoScene);
		assertTrue(device.screen().contains("sprite CommonResource/logo/logo.png"));

		// Fails unless a LoadingScene becomes current within the 6000 limit passed to waitFor.
		assertTrue(device.waitFor(LoadingScene.class, 6000));
		assertTrue(device.screen().contains("sprite promotion/skip.png"));

		PromotionTest.skipToMainMenu(device);
		String screen = device.screen();
		assertTrue(screen, screen.contains("text \"KUNG FU\""));
		assertTrue(screen, screen.contains("text \"MONK 2\""));
		// (?s) lets .* cross line breaks, while [^\n]* keeps the [touch] marker on the same line
		// as the sprite, so this checks that this very button takes touches.
		assertTrue(screen, screen.matches("(?s).*sprite textures/buttons/play.png at [^\\n]*\\[touch\\].*"));
		assertTrue(screen, screen.matches("(?s).*sprite CommonResource/buttons/about.png at [^\\n]*\\[touch\\].*"));
	}

	@Test
	public void returningToTheAppShowsTheResumeLoadingScreenThenTheSameScene() {
		Device device = new Device();
		PromotionTest.skipToMainMenu(device);
		Scene menu = device.scene();

		device.leave();
		device.comeBack();
		// Right after coming back, the resume loading screen is shown instead of the menu.
		assertTrue(device.scene() instanceof LoadingScene);

		device.waitMs(100);
		// assertSame proves the menu instance left earlier is shown again, not a rebuilt one.
		assertSame(menu, device.scene());
	}

	@Test
	public void loadingScreenShowsOneOfTheTipsOnlyWhenEnabled() {
		Device device = new Device();
		PromotionTest.skipToMainMenu(device);
		Const.enableLoadingTips = true;
		Const.LOADING_TIPS_STR_ID = new int[] { R.string.game_over_best };
		device.activity.writeChangeSceneRecord(Status.MAINMENU, Status.MAINMENU);
		device.activity.changeLoadingScene();
		assertTrue(device.scene() instanceof LoadingScene);
		assertTrue(device.screen(), device.screen().contains("text \"" + device.activity.getString(R.string.game_over_best) + "\""));

		device.leave();
		device.comeBack();
		// -1 means the resume loading screen has no text at all, so the tip shown above is absent
		// there although tips are still enabled.
		assertEquals(device.screen(), -1, device.screen().indexOf("text \""));
	}
}
