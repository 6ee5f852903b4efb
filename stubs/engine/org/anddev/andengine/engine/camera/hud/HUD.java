/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

/** The scene laid over the camera (Camera.setHUD); the engine updates it and gives it touches first while it is visible. */
public class HUD extends CameraScene {
	public HUD() {
		this(1);
	}

	public HUD(final int pLayerCount) {
		super(pLayerCount, null);
	}
}
