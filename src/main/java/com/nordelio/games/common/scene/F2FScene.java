package com.nordelio.games.common.scene;

import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.Cumulation4cpaTable;
import com.nordelio.games.common.store.data.F2FShareTable;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Base of the framework's and the game's scenes. Subclasses build their content in loadScene(),
 * which they call themselves once their own fields are set. Scene touches are collected and
 * handed to handleTouchEvent() once per update. The game hooks below do nothing here; the game
 * scene overrides them, and the framework's dialogs and menus call them.
 */
public abstract class F2FScene extends Scene implements Scene.IOnSceneTouchListener {

	protected F2FGameActivity mContext;

	protected boolean isGameOver = false;
	protected boolean isTimeLimitedPlaying = false;
	/**
	 * The revive offer needs a usable SIM (PortConst.enableCPA as well).
	 */
	public boolean isCanUseSim;
	/**
	 * Points the revive offer costs.
	 */
	protected int spendScoreValue = 0;
	/**
	 * The player's points for the revive offer, loaded when the scene is made.
	 */
	protected F2FShareTable mF2FShareTable = new F2FShareTable();
	protected Cumulation4cpaTable mCumulation4cpaTable = new Cumulation4cpaTable();

	/**
	 * Score and height for analytics.
	 */
	public int mScore = 0;
	public long mMeter = 0;

	/**
	 * Scene touches since the last update.
	 */
	private ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
		TelephonyManager telephonyManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		isCanUseSim = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
		mF2FShareTable.load(pContext);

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

	/**
	 * The game reads no sensor values, so there is nothing to register.
	 */
	public void enableAccelerometerSensor() {
	}

	public void disableAccelerometerSensor() {
	}

	/********************************game hooks****************************/
	/**
	 * Sound was switched (CommonConst.GAME_MUSIC_ON); isPlay is its new state.
	 */
	public void operSound(boolean isPlay) {
	}

	public void setChildSceneClick(boolean pChildSceneClick) {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	public ContextMenuScene getmContextMenuScene() {
		return null;
	}

	/**
	 * Closes the pause menu.
	 */
	public void clearContextMenu() {
	}

	/**
	 * Opens the pause menu.
	 */
	public void showContextMenu() {
	}

	/**
	 * Leaves the game for the menu.
	 */
	public void backToUpMenu() {
	}

	/**
	 * Starts the game again.
	 */
	public void rePlayGame() {
	}

	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	/**
	 * The help picture was closed.
	 */
	public void onImageDialogCancelBtn() {
	}

	public void showGameOverDialog() {
	}

	public void showHelpDialog() {
	}

	public void onCPADialogOKBtn() {
	}

	public void onCPADialogCancelBtn() {
	}
}
