/* Stand-in for the offer wall, an ad service where players earn points: it shows "no offers" and grants nothing. */
package offerwall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class OfferWall {
	public interface OnCloseListener {
		/** pTotalPoints: the player's points after the visit. */
		void onClose(int pTotalPoints);
	}

	/** Shows the wall over pActivity; when it is closed the listener gets pTotalPoints back unchanged. */
	public static AlertDialog show(final Activity pActivity, final int pTotalPoints, final OnCloseListener pListener) {
		final AlertDialog dialog = new AlertDialog.Builder(pActivity).setTitle("Free points").setMessage("No offers")
				.setPositiveButton("Close", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface pDialog) {
				pListener.onClose(pTotalPoints);
			}
		});
		dialog.show();
		return dialog;
	}
}
