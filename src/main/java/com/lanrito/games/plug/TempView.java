package com.lanrito.games.plug;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The full promotion's overlay built in code (FullPromtion.loadView).
 */
public class TempView extends RelativeLayout {

	public TempView(Activity pActivity) {
		super(pActivity);
	}
}
