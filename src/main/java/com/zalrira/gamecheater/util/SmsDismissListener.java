package com.zalrira.gamecheater.util;

import android.content.DialogInterface;

final class SmsDismissListener implements DialogInterface.OnDismissListener {

	final SmsSender owner;
	
	SmsDismissListener(SmsSender owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
    {
            // The field is cleared only if the dismissed dialog is still the current one, so a
            // dialog from a later sendSms is kept.
            if (dialog == this.owner.progressDialog)
            {
                this.owner.progressDialog = null;
            }
    }
	
}
