/*
 * Shows the revive offer as a text dialog and sends its two buttons to the scene that opened it:
 * OK calls onCPADialogOKBtn and Cancel calls onCPADialogCancelBtn.
 */
package com.nordelio.games.common.cpa;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.TextDialog;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.font.Font;

/**
 * The revive offer: a text dialog whose OK and Cancel call the listener scene's
 * onCPADialogOKBtn and onCPADialogCancelBtn.
 */
public class CPAtext extends TextDialog {

	private F2FScene mListener;

	public CPAtext(int pLayerCount, Camera pCamera, String pTitle, String[] pText, Font pTitleFont, Font[] pTextFont,
			F2FGameActivity pContext, F2FScene pListener) {
		super(pLayerCount, pCamera, pTitle, pText, pTitleFont, pTextFont, null, null, pContext);
		// Both buttons call through this field, so a null pListener makes either button throw.
		mListener = pListener;
	}

	@Override
	protected void onOKBtn() {
		mListener.onCPADialogOKBtn();
	}

	@Override
	protected void onCancelBtn() {
		mListener.onCPADialogCancelBtn();
	}
}
