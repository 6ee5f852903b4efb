/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Layers (index = draw order, each layer's z index is its index), update handlers, touch areas, a
 * background and an optional child scene.
 * <p>
 * Update: unless a child scene is modal for updates, the background, the update handlers and the
 * layers are updated; then the child scene.
 * <p>
 * Touch: the child scene first (a modal-touch child ends the dispatch there); then the touch areas
 * that contain the point, asked in "back to front" order = layer 0's areas .. top layer's areas
 * (each in registration order), then the areas registered on the scene itself; front to back is the
 * exact reverse. The first area whose onAreaTouched returns true consumes the event. With binding
 * enabled, the area that consumed ACTION_DOWN is asked first for the following events until
 * ACTION_UP. Unconsumed events go to the IOnSceneTouchListener.
 */
public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final ILayer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled = false;
	private ITouchArea mBoundTouchArea;
	private boolean mOnAreaTouchTraversalFrontToBack = false;

	public Scene(final int pLayerCount) {
		mLayers = new ILayer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			setLayer(i, new DynamicCapacityLayer());
		}
	}

	// Layers

	public int getLayerCount() {
		return mLayers.length;
	}

	public ILayer getLayer(final int pIndex) {
		return mLayers[pIndex];
	}

	public ILayer getBottomLayer() {
		return mLayers[0];
	}

	public ILayer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public void setLayer(final int pIndex, final ILayer pLayer) {
		pLayer.setZIndex(pIndex);
		mLayers[pIndex] = pLayer;
	}

	// Update handlers

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	// Background

	public IBackground getBackground() {
		return mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	// Child scene

	public void setChildScene(final Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		mChildScene = pChildScene; // pModalDraw is ignored: nothing is drawn
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	// Touch

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	/** The areas registered on the scene itself (layers keep their own). */
	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
		mBoundTouchArea = null;
	}

	public void setOnAreaTouchTraversalBackToFront() {
		mOnAreaTouchTraversalFrontToBack = false;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	/** Turns an event in the parent's coordinates into this scene's coordinates (CameraScene overrides). */
	public TouchEvent toLocalTouchEvent(final TouchEvent pParentTouchEvent) {
		return pParentTouchEvent;
	}

	protected TouchEvent toChildTouchEvent(final Scene pChildScene, final TouchEvent pSceneTouchEvent) {
		return pChildScene.toLocalTouchEvent(pSceneTouchEvent);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene child = mChildScene;
		if (child != null) {
			final boolean modal = mChildSceneModalTouch;
			if (child.onSceneTouchEvent(toChildTouchEvent(child, pSceneTouchEvent)) || modal) {
				return true;
			}
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final int action = pSceneTouchEvent.getAction();
		final ITouchArea bound = mBoundTouchArea;
		if (bound != null && action != TouchEvent.ACTION_DOWN) {
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				mBoundTouchArea = null;
			}
			if (onAreaTouched(bound, pSceneTouchEvent, x, y)) {
				return true;
			}
		}
		for (final ITouchArea area : getTouchAreasInTraversalOrder()) {
			if (area != bound && area.contains(x, y) && onAreaTouched(area, pSceneTouchEvent, x, y)) {
				if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean onAreaTouched(final ITouchArea pArea, final TouchEvent pEvent, final float pX, final float pY) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pX, pY);
		return pArea.onAreaTouched(pEvent, local[0], local[1]);
	}

	private List<ITouchArea> getTouchAreasInTraversalOrder() {
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>();
		for (final ILayer layer : mLayers) {
			areas.addAll(layer.getTouchAreas());
		}
		areas.addAll(mTouchAreas);
		if (mOnAreaTouchTraversalFrontToBack) {
			Collections.reverse(areas);
		}
		return areas;
	}

	// Frame

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mChildScene == null || !mChildSceneModalUpdate) {
			if (mBackgroundEnabled) {
				mBackground.onUpdate(pSecondsElapsed);
			}
			for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				handler.onUpdate(pSecondsElapsed);
			}
			for (final ILayer layer : mLayers.clone()) {
				layer.onUpdate(pSecondsElapsed);
			}
		}
		final Scene child = mChildScene;
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Called by the engine once per frame, after the (empty) draw, on the scene and its child scene chain. */
	public void onDrawFinsh() {
	}
}
