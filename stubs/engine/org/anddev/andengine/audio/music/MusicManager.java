/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	synchronized void add(final Music pMusic) {
		mMusics.add(pMusic);
	}

	public synchronized List<Music> getMusics() {
		return new ArrayList<Music>(mMusics);
	}
}
