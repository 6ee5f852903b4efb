/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/** A scene fixed to the camera: its touch coordinates are relative to the camera's min corner. */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	@Override
	public TouchEvent toLocalTouchEvent(final TouchEvent pParentTouchEvent) {
		if (mCamera == null) {
			return pParentTouchEvent;
		}
		return TouchEvent.obtain(pParentTouchEvent.getX() - mCamera.getMinX(), pParentTouchEvent.getY() - mCamera.getMinY(), pParentTouchEvent.getAction());
	}

	/** Events here are already camera-relative, so a child scene gets them as they are. */
	@Override
	protected TouchEvent toChildTouchEvent(final Scene pChildScene, final TouchEvent pSceneTouchEvent) {
		return pSceneTouchEvent;
	}
}
