package com.nordelio.games.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game in its host, Robolectric, and plays a list of steps given in -Dsteps, separated by
 * ';': "wait MS", "tap X Y", "drag X1 Y1 X2 Y2" (camera coordinates), "back", "leave", "return".
 * After each step, and whenever the scene changes during a wait, it prints the links the app opened
 * (started activities) and what the screen shows.
 * Not a test: it runs only when named, e.g. mvn -q test -Dtest=Launcher -Dsteps="wait 8000".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Launcher {

	private String mLastScenes = "";

	@Test
	public void run() {
		final Device device = new Device();
		print(device, "start");
		for (String step : System.getProperty("steps", "wait 8000").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
				case "wait":
					device.waitMs(Long.parseLong(w[1]), new Runnable() {
						@Override
						public void run() {
							if (!scenes(device).equals(mLastScenes)) {
								print(device, "scene changed");
							}
						}
					});
					break;
				case "tap":
					device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					break;
				case "drag":
					device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
					break;
				case "back":
					device.back();
					break;
				case "leave":
					device.leave();
					break;
				case "return":
					device.comeBack();
					break;
				default:
					throw new IllegalArgumentException("Unknown step: " + step);
			}
			print(device, step.trim());
		}
	}

	private void print(Device pDevice, String pWhat) {
		mLastScenes = scenes(pDevice);
		System.out.println("== " + pWhat + " ==");
		for (Intent opened; (opened = shadowOf(pDevice.activity).getNextStartedActivity()) != null;) {
			System.out.println("opens " + opened.getAction() + " " + opened.getDataString());
		}
		System.out.print(pDevice.screen());
	}

	private static String scenes(Device pDevice) {
		StringBuilder sb = new StringBuilder();
		for (Scene s = pDevice.scene(); s != null; s = s.getChildScene()) {
			sb.append(s.getClass().getName()).append(' ');
		}
		return sb.toString();
	}
}
