/*
 * A dialog click listener that does nothing, so showMessage's OK button just closes the dialog.
 */
package com.zalrira.gamecheater;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
