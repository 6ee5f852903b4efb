/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

/** Keeps the loaded textures; resume/reload have nothing to rebuild. Safe to call from any thread. */
public class TextureManager {
	private final ArrayList<Texture> mTextures = new ArrayList<Texture>();

	public synchronized void loadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			if (!mTextures.contains(texture)) {
				mTextures.add(texture);
			}
		}
	}

	public synchronized void unloadTexture(final Texture pTexture) {
		mTextures.remove(pTexture);
	}

	public void resume() {
	}

	public void reloadTextures() {
	}
}
