package com.nordelio.games.launcher;

import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the device's part for the game under Robolectric: lets time pass on both clocks, delivers
 * taps, drags and keys to the window in front (a shown dialog, else the activity's, where Android
 * views may lie over the engine's view), and tells what the screen shows as text.
 */
public class Device {
	public static final int FRAME_MS = 16;

	public final ActivityController<F2FGameActivity> controller;
	public final F2FGameActivity activity;

	public Device() {
		// The device has its SD card (external storage) in, where the promotions are kept.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

	/**
	 * Sends one touch at camera-screen coordinates (0..camera width, 0..camera height, over the
	 * engine's view) to the window in front: a shown dialog's, else the activity's.
	 */
	public void touch(int pAction, float pX, float pY) {
		float[] scale = scale();
		int[] origin = new int[2];
		activity.getRenderSurfaceView().getLocationOnScreen(origin);
		float x = origin[0] + pX * scale[0];
		float y = origin[1] + pY * scale[1];
		View window = activity.getWindow().getDecorView();
		Dialog dialog = shownDialog();
		if (dialog != null) {
			window = dialog.getWindow().getDecorView();
		}
		int[] windowOrigin = new int[2];
		window.getLocationOnScreen(windowOrigin);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, x - windowOrigin[0], y - windowOrigin[1], 0);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Screen pixels per camera unit, across and down. */
	private float[] scale() {
		View view = activity.getRenderSurfaceView();
		Camera camera = activity.getEngine().getCamera();
		return new float[] { view.getWidth() > 0 ? view.getWidth() / camera.getWidth() : 1, view.getHeight() > 0 ? view.getHeight() / camera.getHeight() : 1 };
	}

	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The Back key, to a shown dialog or else the activity. */
	public void back() {
		Dialog dialog = shownDialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null) {
				dialog.dispatchKeyEvent(key);
			} else {
				activity.dispatchKeyEvent(key);
			}
		}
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

	/** What the screen shows: the scene chain, then the HUD, each with its visible entities; then Android views over the game and a shown dialog. */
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
		views(sb, activity.getWindow().getDecorView(), "views over the game\n");
		Dialog dialog = shownDialog();
		if (dialog != null) {
			views(sb, dialog.getWindow().getDecorView(), "dialog\n");
		}
		return sb.toString();
	}

	/** The shown Android views with an id, a text or a picture, other than the engine's own view; at and size in camera units. */
	private void views(StringBuilder pSb, View pRoot, String pTitle) {
		StringBuilder sb = new StringBuilder();
		view(sb, pRoot);
		if (sb.length() > 0) {
			pSb.append(pTitle).append(sb);
		}
	}

	private void view(StringBuilder pSb, View pView) {
		if (pView.getVisibility() != View.VISIBLE || pView == activity.getRenderSurfaceView()) {
			return;
		}
		String id = pView.getId() > 0 && (pView.getId() >>> 24) == 0x7f ? pView.getResources().getResourceEntryName(pView.getId()) : null;
		String text = pView instanceof TextView ? ((TextView) pView).getText().toString() : null;
		if (id != null || (text != null && text.length() > 0) || pView instanceof ImageView) {
			pSb.append("  ").append(pView.getClass().getSimpleName());
			if (id != null) {
				pSb.append(" #").append(id);
			}
			if (text != null) {
				pSb.append(" \"").append(text.replace("\n", "\\n")).append('"');
			}
			float[] scale = scale();
			int[] origin = new int[2];
			int[] at = new int[2];
			activity.getRenderSurfaceView().getLocationOnScreen(origin);
			pView.getLocationOnScreen(at);
			pSb.append(String.format(" at %.0f,%.0f size %.0fx%.0f", (at[0] - origin[0]) / scale[0], (at[1] - origin[1]) / scale[1], pView.getWidth() / scale[0], pView.getHeight() / scale[1]));
			if (pView.hasOnClickListeners()) {
				pSb.append(" [click]");
			}
			pSb.append('\n');
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				view(pSb, ((ViewGroup) pView).getChildAt(i));
			}
		}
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
			float[] b = bounds(s);
			pSb.append(pIndent).append(kind(e));
			pSb.append(String.format(" at %.0f,%.0f size %.0fx%.0f", b[0], b[1], b[2], b[3]));
			if (s.getRotation() % 360 != 0) {
				pSb.append(String.format(" rotated %.0f", s.getRotation()));
			}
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
		float[] b = bounds(pShape);
		return b[0] + b[2] > minX && b[0] < minX + camera.getWidth() && b[1] + b[3] > minY && b[1] < minY + camera.getHeight();
	}

	/** x, y, width and height on the screen: of the rotated corners when the shape is rotated. */
	private static float[] bounds(Shape pShape) {
		if (pShape.getRotation() % 360 == 0) {
			return new float[] { pShape.getX(), pShape.getY(), pShape.getWidthScaled(), pShape.getHeightScaled() };
		}
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] corner : new float[][] { { 0, 0 }, { pShape.getWidth(), 0 }, { 0, pShape.getHeight() }, { pShape.getWidth(), pShape.getHeight() } }) {
			float[] p = pShape.convertLocalToSceneCoordinates(corner[0], corner[1]);
			minX = Math.min(minX, p[0]);
			minY = Math.min(minY, p[1]);
			maxX = Math.max(maxX, p[0]);
			maxY = Math.max(maxY, p[1]);
		}
		return new float[] { Math.round(minX), Math.round(minY), Math.round(maxX - minX), Math.round(maxY - minY) };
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
