/*
 * Builds and shows a two-button alert from the message_dialog layout, filling its title and
 * message views. show creates a short-lived MessageDialog that holds the texts and the listener,
 * and that same object handles clicks on both buttons. Only the positive button reaches the
 * SelectionListener, and it always passes 0 because buttonResult is set only in the constructor.
 */
package com.zalrira.gamecheater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class MessageDialog implements DialogInterface.OnClickListener {
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private SelectionListener listener;
	private int buttonResult;
	
	private MessageDialog(final Context context, final String title, final String message, 
			final String positiveText, final String negativeText, final SelectionListener listener) {
		this.context = context;
		this.buttonResult = 0;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.listener = listener;
	}
	
	public static void show(final Context context, final String title,  final String message, 
			final String positiveText, final String negativeText, SelectionListener listener) {
		MessageDialog dlg = new MessageDialog(context, title, message, positiveText, negativeText, listener);
		LayoutInflater inflater = LayoutInflater.from(dlg.context);
		View layout = inflater.inflate(R.layout.message_dialog, null);
		
		TextView titleTxt = (TextView)layout.findViewById(R.id.message_box_title);
		if (dlg.title != null) {
			titleTxt.setText(dlg.title);
		} else {
			// A null title falls back to the app name string.
			titleTxt.setText(AppUtils.getString(dlg.context, R.string.app_name));
		}
		TextView msgTxt = (TextView)layout.findViewById(R.id.message_txt);
		msgTxt.setText(dlg.message);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(dlg.context);
		builder.setView(layout);
		builder.setPositiveButton(dlg.positiveText, dlg);
		builder.setNegativeButton(dlg.negativeText, dlg);
		builder.create().show();
	}
	
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		// Negative clicks fall through here, so they only close the dialog and do not notify the
		// listener.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onSelected(buttonResult);
		}
	}
}
