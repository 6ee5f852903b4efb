/*
 * Drives the app to the main menu on a simulated 480x800 device and opens About with a tap. It
 * then checks, in order, the slide-in delay, the scrolling by itself, following a drag, and
 * closing. Each step starts from the state the step before left.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About opens from the main menu with its slide-in, scrolls by itself and by drag, and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AboutTest {

	@Test
	public void aboutOpensScrollsAndCloses() {
		Device device = new Device();
		PromotionTest.skipToMainMenu(device);

		// The spot of the About button on the main menu.
		device.tap(240, 712);
		assertTrue(device.scene().getChildScene() instanceof AboutScene);
		AboutScene about = (AboutScene) device.scene().getChildScene();
		// The text stays hidden until the slide-in ends, and 400 ms is allowed for it.
		assertFalse(about.mAboutText.isVisible());
		device.waitMs(400);
		assertTrue(about.mAboutText.isVisible());
		assertTrue(about.mAboutText.getText(), about.mAboutText.getText().contains("Version:1.0.0"));

		float y = about.mAboutText.getY();
		device.waitMs(500);
		// After 500 ms the text has risen on its own.
		assertTrue("scrolls by itself", about.mAboutText.getY() < y);

		y = about.mAboutText.getY();
		device.drag(240, 300, 240, 200);
		// An upward drag of 100 pixels, from y 300 to 200, moves the text up 100 from where it
		// was, within 1 pixel.
		assertEquals("follows the drag from where it is", y - 100, about.mAboutText.getY(), 1);

		device.tap(240, 200);
		assertTrue("a tap on the frame does not close it", device.scene().getChildScene() == about);
		device.tap(240, 600);
		// A tap at 240,600 closes About, and a second is allowed for it to go.
		device.waitMs(1000);
		assertFalse(device.scene().hasChildScene());
		assertTrue(device.scene() instanceof MainMenuScene);
	}
}
