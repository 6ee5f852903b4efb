package com.nordelio.games.common.scene;

import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Base of the framework's and the game's scenes. Subclasses build their content in loadScene(),
 * which they call themselves once their own fields are set. Scene touches are collected and
 * handed to handleTouchEvent() once per update.
 */
public abstract class F2FScene extends Scene implements Scene.IOnSceneTouchListener {

	protected F2FGameActivity mContext;

	/**
	 * Scene touches since the last update.
	 */
	private ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!mTouchEvents.isEmpty()) {
					ArrayList<TouchEvent> touchEvents = mTouchEvents;
					mTouchEvents = new ArrayList<TouchEvent>();
					handleTouchEvent(touchEvents);
				}
			}
		});
	}

	/**
	 * Builds the scene's content.
	 */
	public abstract void loadScene();

	/**
	 * Makes this scene receive its own scene touches (onSceneTouchEvent).
	 */
	public void enableSceneTouch() {
		setOnSceneTouchListener(this);
	}

	/**
	 * Keeps the touch for the next handleTouchEvent() batch.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		mTouchEvents.add(pSceneTouchEvent);
		return true;
	}

	/**
	 * The scene touches of one update, oldest first.
	 */
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {
	}

	/**
	 * The main menu's buttons, on the main menu scene.
	 */
	public MainMenuButtons getMainMenuButtons() {
		return null;
	}
}
