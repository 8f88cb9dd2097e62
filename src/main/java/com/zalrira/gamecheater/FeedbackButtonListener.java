/*
 * Handles taps on the feedback dialog's buttons. Only a positive tap on that dialog clears
 * dismissedByUser and submits; the cancel button falls back to the dialog closing.
 */
package com.zalrira.gamecheater;

import android.content.DialogInterface;

final class FeedbackButtonListener implements DialogInterface.OnClickListener {

	final FeedbackDialog dialog;

	FeedbackButtonListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface iface, int which) {
		if (iface == dialog.dialog) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				dialog.dismissedByUser = false;
				FeedbackDialog.submit(this.dialog);
			}
		}
	}
}
