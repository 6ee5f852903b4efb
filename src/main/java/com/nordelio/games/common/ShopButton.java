package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.entity.scene.Scene;

/**
 * The shop entry of a dialog. The lite build sells nothing and its dialogs turn More games off,
 * so no button is added.
 */
public class ShopButton {

	public boolean enableMoreGame = true;

	public void showShop(F2FGameActivity pContext, Scene pScene, int pZIndex, String pFrom) {
	}
}
