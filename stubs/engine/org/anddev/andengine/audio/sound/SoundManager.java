/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<Sound>();

	synchronized void add(final Sound pSound) {
		mSounds.add(pSound);
	}

	public synchronized List<Sound> getSounds() {
		return new ArrayList<Sound>(mSounds);
	}
}
