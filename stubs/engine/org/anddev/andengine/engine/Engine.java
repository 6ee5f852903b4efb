/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While started, runs one frame every 16 ms on the main looper, with the seconds elapsed taken from
 * SystemClock.uptimeMillis(). A frame (onUpdate): engine update handlers, the scene (and its child
 * scenes), the camera (chase, easing, HUD), then onDrawFinsh() on the scene and its child scene chain.
 */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera mCamera;
	private Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastFrameMillis;
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastFrameMillis) / 1000f;
			mLastFrameMillis = now;
			onUpdate(secondsElapsed);
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public Engine(final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastFrameMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public boolean isRunning() {
		return mRunning;
	}

	/** One frame; public so that tests can step the engine themselves. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
		for (Scene scene = mScene; scene != null; scene = scene.getChildScene()) {
			scene.onDrawFinsh();
		}
	}

	/**
	 * View pixels -> scene units: x = camera.minX + pixelX * camera.width / view.width (same for y;
	 * pixels = units while the view has no size). A visible camera HUD gets the event first (camera
	 * relative), then the scene.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
		final TouchEvent touchEvent = TouchEvent.obtain(mCamera.getMinX() + pMotionEvent.getX() * scaleX, mCamera.getMinY() + pMotionEvent.getY() * scaleY, pMotionEvent.getActionMasked());
		final HUD hud = mCamera.getHUD();
		if (hud != null && hud.isVisible() && hud.onSceneTouchEvent(hud.toLocalTouchEvent(touchEvent))) {
			return true;
		}
		if (mScene != null) {
			mScene.onSceneTouchEvent(mScene.toLocalTouchEvent(touchEvent));
		}
		return true;
	}
}
