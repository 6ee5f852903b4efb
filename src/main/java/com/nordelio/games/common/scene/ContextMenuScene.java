/*
 * Builds the pause menu: a grey rectangle over the whole screen, a centred panel, and five
 * tappable entries stacked on it. Each entry calls a hook on the engine's current scene, cast to
 * F2FScene. The sound entry flips CommonConst.GAME_MUSIC_ON, updates the music, tells the scene
 * and rebuilds its own label. Label centring relies on the top layer holding each entry and its
 * label as adjacent pairs.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The pause menu, shown as the child of the game scene: resume, replay, main menu, help and sound
 * on/off, one under the other on a panel. Each entry acts when the finger lifts and calls the
 * game scene's hook of its name.
 */
public class ContextMenuScene extends CameraScene {

	/**
	 * The sound label starts empty because loadScene fills it; every index past Help reaches the
	 * sound branch of onItem.
	 */
	private static final String[] ITEMS = { "Resume", "Replay", "Main menu", "Help", "" };
	private static final int ITEM_SOUND = 4;

	private F2FGameActivity mContext;
	private ChangeableText mSoundText;

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		super(2, pCamera);
		mContext = pContext;
		// The first build must happen here, because only loadScene(true) sets mSoundText, which
		// every later call uses.
		loadScene(true);
	}

	/**
	 * Builds the menu the first time (pIsFirst); every time, shows the sound entry's state.
	 */
	public void loadScene(boolean pIsFirst) {
		if (pIsFirst) {
			Rectangle dim = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
			dim.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
			getBottomLayer().addEntity(dim);

			BaseSprite panel = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.CONTEXT_MENU_BG.mKey), false);
			panel.setPosition((CommonConst.CAMERA_WIDTH - panel.getWidth()) / 2, (CommonConst.CAMERA_HEIGHT - panel.getHeight()) / 2);
			getBottomLayer().addEntity(panel);

			BaseFont font = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
			// The 40-unit inset on each side gives entries 70 high on a 90 step; with a scale of
			// 1, the last entry ends at 40 + 4 * 90 + 70 = 470.
			float itemWidth = panel.getWidth() - 80 * CommonConst.RALE_SAMALL_VALUE;
			float itemHeight = 70 * CommonConst.RALE_SAMALL_VALUE;
			for (int i = 0; i < ITEMS.length; i++) {
				final int item = i;
				Rectangle button = new Rectangle(panel.getX() + 40 * CommonConst.RALE_SAMALL_VALUE,
						panel.getY() + (40 + i * 90) * CommonConst.RALE_SAMALL_VALUE, itemWidth, itemHeight) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// Acts only when the finger lifts, but returns true for every action so
						// the touch does not reach other areas.
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							onItem(item);
						}
						return true;
					}
				};
				button.setColor(0.4f, 0.25f, 0.1f);
				// The 12-character capacity fits every label, the longest being "Sound: off" at
				// 10.
				ChangeableText text = new ChangeableText(0, 0, font, ITEMS[i], 12);
				if (i == ITEM_SOUND) {
					mSoundText = text;
				}
				// The entry must be added before its label, since centreLabels reads them as
				// pairs.
				getTopLayer().addEntity(button);
				getTopLayer().addEntity(text);
				registerTouchArea(button);
			}
		}
		mSoundText.setText(CommonConst.GAME_MUSIC_ON ? "Sound: on" : "Sound: off");
		centreLabels();
	}

	/**
	 * Closes the menu; the scene of pStatus (the game) goes on.
	 */
	public void clearContextMenu(F2FGameActivity.Status pStatus) {
		// pStatus is not read; the method clears whatever child scene the current scene holds.
		mContext.getEngine().getScene().clearChildScene();
	}

	private void onItem(int pItem) {
		F2FScene scene = (F2FScene) mContext.getEngine().getScene();
		switch (pItem) {
		case 0:
			scene.clearContextMenu();
			scene.setChildSceneClick(true);
			scene.enableHud();
			break;
		case 1:
			scene.clearChildScene();
			scene.rePlayGame();
			break;
		case 2:
			scene.clearChildScene();
			scene.backToUpMenu();
			break;
		case 3:
			scene.showHelpDialog();
			break;
		default:
			CommonConst.GAME_MUSIC_ON = !CommonConst.GAME_MUSIC_ON;
			mContext.updateBackgroundMusic();
			scene.operSound(CommonConst.GAME_MUSIC_ON);
			// Rebuilds only the label and centres it again, because its width changes with the
			// text.
			loadScene(false);
			break;
		}
	}

	/**
	 * Each label in the middle of its entry.
	 */
	private void centreLabels() {
		for (int i = 0; i < getTopLayer().getEntityCount(); i += 2) {
			Rectangle button = (Rectangle) getTopLayer().getEntity(i);
			ChangeableText text = (ChangeableText) getTopLayer().getEntity(i + 1);
			text.setPosition(button.getX() + (button.getWidth() - text.getWidth()) / 2, button.getY() + (button.getHeight() - text.getHeight()) / 2);
		}
	}
}
