/*
 * Dialog button handler that, for whichever button is pressed, resets the serial-number and
 * configuration state and then finishes every screen tracked by ActivityStack.
 */
package com.zalrira.gamecheater;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final LoadErrorHandler owner;
	
	ExitClickListener(final LoadErrorHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SerialManager.clearInstance();
		AppConfig.reset();
		ActivityStack.getInstance().finishAll();
	}
}
