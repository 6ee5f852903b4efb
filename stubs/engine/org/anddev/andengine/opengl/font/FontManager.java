/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/** Keeps the loaded fonts; resume/reload have nothing to rebuild. Safe to call from any thread. */
public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public synchronized void loadFonts(final Font... pFonts) {
		for (final Font font : pFonts) {
			if (!mFonts.contains(font)) {
				mFonts.add(font);
			}
		}
	}

	public void resume() {
	}

	public void reloadFonts() {
	}
}
