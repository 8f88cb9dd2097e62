/*
 * Cancel-button handler for UpdateHandler's progress dialog: it cancels the task only if the
 * clicked dialog is still the owner's current one, since showDialog replaces it.
 */
package com.zalrira.gamecheater.update;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final UpdateHandler owner;

    DialogClickListener(UpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog == this.owner.dialog) {
            this.owner.task.cancel();
        }
    }
}
