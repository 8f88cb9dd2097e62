/*
 * Treats closing the feedback spinner after a submit as a user cancel: it sets dismissedByUser and
 * cancels the running request. Other dialogs are ignored.
 */
package com.zalrira.gamecheater;

import android.content.DialogInterface;

final class FeedbackDismissListener implements DialogInterface.OnDismissListener {

	final FeedbackDialog dialog;

	FeedbackDismissListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface iface) {
		if (iface == dialog.progressDialog && dialog.submitTask != null) {
			dialog.dismissedByUser = true;
			dialog.submitTask.cancel();
		}
	}
}
