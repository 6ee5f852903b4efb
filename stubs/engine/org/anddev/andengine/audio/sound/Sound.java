/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.audio.sound;

/** Tracks play/pause; makes no sound. */
public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;

	Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	/** True from play() until pause() (a clip's length is not known). */
	public boolean isPlaying() {
		return mPlaying;
	}
}
