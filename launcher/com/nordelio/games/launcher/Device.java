package com.nordelio.games.launcher;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the device's part for the game under Robolectric: lets time pass on both clocks, delivers
 * taps, drags and keys to the engine's view, and tells what the screen shows as text.
 */
public class Device {
	public static final int FRAME_MS = 16;

	public final ActivityController<F2FGameActivity> controller;
	public final F2FGameActivity activity;

	public Device() {
		controller = Robolectric.buildActivity(F2FGameActivity.class).setup();
		activity = controller.get();
	}

	/** Sleeps and runs the main looper frame by frame, so the wall clock and the looper clock agree. */
	public void waitMs(long pMs, Runnable pEachFrame) {
		for (long t = 0; t < pMs; t += FRAME_MS) {
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
			if (pEachFrame != null) {
				pEachFrame.run();
			}
		}
	}

	public void waitMs(long pMs) {
		waitMs(pMs, null);
	}

	/** Waits frame by frame until the scene or a child scene of the given class shows, up to pMaxMs. */
	public boolean waitFor(Class<?> pSceneClass, long pMaxMs) {
		for (long t = 0; t < pMaxMs; t += FRAME_MS) {
			if (shows(pSceneClass)) {
				return true;
			}
			waitMs(FRAME_MS);
		}
		return shows(pSceneClass);
	}

	public boolean shows(Class<?> pSceneClass) {
		for (Scene s = scene(); s != null; s = s.getChildScene()) {
			if (pSceneClass.isInstance(s)) {
				return true;
			}
		}
		return false;
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	public void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		waitMs(FRAME_MS);
		touch(MotionEvent.ACTION_UP, pX, pY);
		waitMs(FRAME_MS);
	}

	public void drag(float pX1, float pY1, float pX2, float pY2) {
		touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		for (int i = 1; i <= 10; i++) {
			waitMs(FRAME_MS);
			touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 10, pY1 + (pY2 - pY1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, pX2, pY2);
		waitMs(FRAME_MS);
	}

	/** Sends one touch at camera-screen coordinates (0..camera width, 0..camera height). */
	public void touch(int pAction, float pX, float pY) {
		View view = activity.getRenderSurfaceView();
		Camera camera = activity.getEngine().getCamera();
		float sx = view.getWidth() > 0 ? view.getWidth() / camera.getWidth() : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / camera.getHeight() : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(FRAME_MS);
	}

	/** The user leaves the app (home) ... */
	public void leave() {
		controller.pause().stop();
	}

	/** ... and comes back to it. */
	public void comeBack() {
		controller.restart().resume();
		waitMs(FRAME_MS);
	}

	/** What the screen shows: the scene chain, then the HUD, each with its visible entities. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		int depth = 0;
		for (Scene s = scene(); s != null; s = s.getChildScene(), depth++) {
			sb.append(depth == 0 ? "scene " : "child scene ").append(s.getClass().getName()).append('\n');
			describe(sb, s);
		}
		Scene hud = activity.getEngine().getCamera().getHUD();
		if (hud != null && hud.isVisible()) {
			sb.append("hud\n");
			describe(sb, hud);
		}
		return sb.toString();
	}

	private void describe(StringBuilder pSb, Scene pScene) {
		for (int i = 0; i < pScene.getLayerCount(); i++) {
			ILayer layer = pScene.getLayer(i);
			if (layer.isVisible()) {
				entities(pSb, pScene, layer, "  ");
			}
		}
	}

	private void entities(StringBuilder pSb, Scene pScene, ILayer pLayer, String pIndent) {
		for (int i = 0; i < pLayer.getEntityCount(); i++) {
			IEntity e = pLayer.getEntity(i);
			if (!e.isVisible()) {
				continue;
			}
			if (e instanceof ILayer) {
				entities(pSb, pScene, (ILayer) e, pIndent + "  ");
				continue;
			}
			if (e instanceof ParticleSystem) {
				int count = ((ParticleSystem) e).getParticleCount();
				if (count > 0) {
					pSb.append(pIndent).append(e.getClass().getSimpleName()).append(' ').append(count).append(" particles\n");
				}
				continue;
			}
			if (!(e instanceof Shape) || !onScreen(pScene, (Shape) e)) {
				continue;
			}
			Shape s = (Shape) e;
			pSb.append(pIndent).append(kind(e));
			pSb.append(String.format(" at %.0f,%.0f size %.0fx%.0f", s.getX(), s.getY(), s.getWidthScaled(), s.getHeightScaled()));
			if (touchable(pScene, pLayer, s)) {
				pSb.append(" [touch]");
			}
			pSb.append('\n');
		}
	}

	/** Whether the shape overlaps the screen (parked sprites wait off it). */
	private boolean onScreen(Scene pScene, Shape pShape) {
		Camera camera = activity.getEngine().getCamera();
		float minX = pScene instanceof CameraScene ? 0 : camera.getMinX();
		float minY = pScene instanceof CameraScene ? 0 : camera.getMinY();
		return pShape.getX() + pShape.getWidthScaled() > minX && pShape.getX() < minX + camera.getWidth()
				&& pShape.getY() + pShape.getHeightScaled() > minY && pShape.getY() < minY + camera.getHeight();
	}

	private static String kind(IEntity pEntity) {
		if (pEntity instanceof Text) {
			return "text \"" + ((Text) pEntity).getText().replace("\r", "").replace("\n", "\\n") + "\"";
		}
		if (pEntity instanceof Sprite) {
			return "sprite " + ((Sprite) pEntity).getTextureRegion().getAssetPath();
		}
		return pEntity.getClass().getSimpleName().isEmpty() ? pEntity.getClass().getSuperclass().getSimpleName() : pEntity.getClass().getSimpleName();
	}

	private static boolean touchable(Scene pScene, ILayer pLayer, Shape pShape) {
		List<?> sceneAreas = pScene.getTouchAreas();
		return sceneAreas.contains(pShape) || pLayer.getTouchAreas().contains(pShape);
	}
}
