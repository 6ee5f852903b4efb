package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A dialog over the game: a title and lines of text on a panel, with an OK and a Cancel button
 * below it. A button closes the dialog when the finger lifts, then the game scene's
 * onTextDialogOKBtn or onTextDialogCancelBtn runs. Uses layers 0 and 1, so pLayerCount must be
 * at least 2.
 */
public class TextDialog extends CameraScene {

	protected F2FGameActivity mContext;

	/**
	 * pText[i] is wrapped to the panel and written in pTextFont[i]. pDialogBtn1 (OK) and
	 * pDialogBtn2 (Cancel) are the buttons' pictures; without one the button is a plain box.
	 */
	public TextDialog(int pLayerCount, Camera pCamera, String pTitle, String[] pText, Font pTitleFont, Font[] pTextFont,
			TextureRegion pDialogBtn1, TextureRegion pDialogBtn2, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;

		Rectangle dim = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		dim.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getLayer(0).addEntity(dim);

		BaseSprite panel = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey), false);
		panel.setPosition((CommonConst.CAMERA_WIDTH - panel.getWidth()) / 2, 200 * CommonConst.RALE_SAMALL_VALUE);
		getLayer(0).addEntity(panel);

		float margin = 30 * CommonConst.RALE_SAMALL_VALUE;
		Text title = new Text(0, panel.getY() + margin, pTitleFont, pTitle);
		title.setPosition(panel.getX() + (panel.getWidth() - title.getWidth()) / 2, title.getY());
		getLayer(1).addEntity(title);

		float textY = title.getY() + title.getHeight() + margin;
		for (int i = 0; i < pText.length; i++) {
			String lines = Utils.getAutoLine(pTextFont[i], pText[i], (int) (panel.getWidth() - 2 * margin), false, 0);
			Text text = new Text(panel.getX() + margin, textY, pTextFont[i], lines);
			getLayer(1).addEntity(text);
			textY += text.getHeight();
		}

		float buttonY = panel.getY() + panel.getHeight() + Const.btnDistanceDialogValue * CommonConst.RALE_SAMALL_VALUE;
		addButton(pDialogBtn1, "OK", pTitleFont, true, panel.getX() + margin, buttonY);
		addButton(pDialogBtn2, "Cancel", pTitleFont, false, panel.getX() + panel.getWidth() - margin, buttonY);

		setBackgroundEnabled(false);
	}

	protected void onOKBtn() {
		mContext.getmGameScene().onTextDialogOKBtn();
	}

	protected void onCancelBtn() {
		mContext.getmGameScene().onTextDialogCancelBtn();
	}

	/**
	 * The OK button's left edge, or the Cancel button's right edge, is at pX.
	 */
	private void addButton(TextureRegion pRegion, String pLabel, Font pFont, final boolean pIsOK, float pX, float pY) {
		Shape button;
		if (pRegion != null) {
			button = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE, pRegion, false) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					return onButton(pSceneTouchEvent, pIsOK);
				}
			};
		} else {
			button = new Rectangle(0, 0, 150 * CommonConst.RALE_SAMALL_VALUE, 60 * CommonConst.RALE_SAMALL_VALUE) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					return onButton(pSceneTouchEvent, pIsOK);
				}
			};
			button.setColor(0.4f, 0.25f, 0.1f);
		}
		button.setPosition(pIsOK ? pX : pX - button.getWidth(), pY);
		Text label = new Text(0, 0, pFont, pLabel);
		label.setPosition(button.getX() + (button.getWidth() - label.getWidth()) / 2, button.getY() + (button.getHeight() - label.getHeight()) / 2);
		getLayer(1).addEntity(button);
		getLayer(1).addEntity(label);
		registerTouchArea(button);
	}

	private boolean onButton(TouchEvent pSceneTouchEvent, boolean pIsOK) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// Closed first, so a callback may open the next dialog.
			mContext.getEngine().getScene().clearChildScene();
			if (pIsOK) {
				onOKBtn();
			} else {
				onCancelBtn();
			}
		}
		return true;
	}
}
