/*
 * Cancels the owner's task whenever its progress dialog is dismissed, including the dismissals the
 * handler makes itself after a result arrives.
 */
package com.zalrira.gamecheater.update;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateHandler owner;

    DialogDismissListener(UpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.task.cancel();
    }
}
