/*
 * Builds the load-serial error text with the exception's text appended in brackets, e.g. the
 * message followed by "[java.io.IOException: ...]", and shows it with ExitClickListener as the
 * button handler.
 */
package com.zalrira.gamecheater;

import android.content.Context;

import java.io.IOException;

public final class LoadErrorHandler {
	private Context context;
	
	public LoadErrorHandler(final Context context) {
		this.context = context;
	}
	
	public final void showLoadError(IOException ex) {
		String msg = AppUtils.getString(context, R.string.load_sn_err);
		msg += ("[" + ex.toString() + "]");
		AppUtils.showMessageDialog(context, msg, new ExitClickListener(this));
	}
}
