/*
 * Shows a feedback form and sends its contents as a GET request. show() must run first, because
 * submit() reads the inflated dialogView. submit checks and trims both fields, encodes them, wraps
 * them with device fields through buildQueryParams, and starts an HttpDownloader with this object
 * as its listener behind a spinner. The spinner's dismiss listener can set dismissedByUser and
 * cancel the task. The success and error callbacks both close the spinner but show their message
 * only while that flag is false.
 */
package com.zalrira.gamecheater;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalrira.gamecheater.net.DownloadListener;
import com.zalrira.gamecheater.net.HttpDownloader;
import com.zalrira.gamecheater.util.KeyboardHelper;

public final class FeedbackDialog implements DownloadListener {

	Context context;
	AlertDialog dialog;
	ProgressDialog progressDialog;
	/**
	 * Null until the first submit. FeedbackDismissListener checks for null before cancelling.
	 */
	HttpDownloader submitTask;
	View dialogView;
	/**
	 * Cleared by the positive button before each submit, so an earlier cancel does not hide the
	 * next result.
	 */
	boolean dismissedByUser;

	DialogInterface.OnDismissListener dismissListener = new FeedbackDismissListener(this);
	private DialogInterface.OnClickListener clickListener = new FeedbackButtonListener(this);

	public FeedbackDialog(Context context) {
		this.context = context;
	}

	public final void show() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		this.dialogView = inflater.inflate(R.layout.feedback_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setView(this.dialogView);
		builder.setPositiveButton(R.string.submit, clickListener);
		builder.setNegativeButton(R.string.cancel, clickListener);
		dialog = builder.create();
		dialog.show();
	}

	static void submit(FeedbackDialog dialog) {
		final EditText contentEdit =  (EditText) dialog.dialogView.findViewById(R.id.content_edit_text);
		final EditText contactEdit =  (EditText) dialog.dialogView.findViewById(R.id.contract_edit_text);
		KeyboardHelper.hideKeyboard(dialog.context, contentEdit.getWindowToken());
		KeyboardHelper.hideKeyboard(dialog.context, contactEdit.getWindowToken());
		String content = contentEdit.getText().toString().trim();
		String contact = contactEdit.getText().toString().trim();
		// Empty feedback text sends nothing and only shows a prompt. Empty contact text is sent as
		// "none".
		if (content.length() == 0) {
			AppUtils.showMessage(dialog.context, AppUtils.getString(dialog.context, R.string.content_is_needed));
		} else {
			if (contact.length() == 0) {
				contact = "none";
			}
			// Lengths are cut before URL-encoding, so encoded fields may be longer than 255 and 30
			// characters.
			if (content.length() > 255) {
				content = content.substring(0, 255);
			}
			if (contact.length() > 30) {
				contact = contact.substring(0, 30);
			}
			content = AppUtils.urlEncode(content);
			contact = AppUtils.urlEncode(contact);
			int appid = AppUtils.getVersionCode();
			String url = AppUtils.getFeedbackUrl(dialog.context);
			// Example: content "hi", contact empty and appid 1 give "ct=hi&cb=none&appid=1". This
			// is then Base64-encoded with the device fields and appended as url?param=….
			String param = "ct=" + content + "&cb=" + contact + "&appid=" + appid;
			param = AppUtils.buildQueryParams(dialog.context, param);
			StringBuilder sb = new StringBuilder();
			sb.append(url);
			sb.append("?");
			sb.append("param=");
			sb.append(param);
			url = sb.toString();
			dialog.progressDialog = new ProgressDialog(dialog.context);
			dialog.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.progressDialog.setMessage(AppUtils.getString(dialog.context, R.string.submit_wait));
			dialog.progressDialog.setOnDismissListener(dialog.dismissListener);
			dialog.progressDialog.show();
			dialog.submitTask = new HttpDownloader(dialog.context, dialog);
			dialog.submitTask.start(url);
		}
	}

	@Override
	public final void onProgress(int downloaded, int total) {

	}

	@Override
	public final void onSuccess(String content) {
		progressDialog.dismiss();
		if (!dismissedByUser) {
			AppUtils.showMessage(this.context, AppUtils.getString(this.context, R.string.feedback_suc));
		}
	}

	@Override
	public final void onError(String message) {
		progressDialog.dismiss();
		if (!dismissedByUser) {
			AppUtils.showMessage(this.context, AppUtils.getString(this.context, R.string.feedback_err));
		}
	}

	@Override
	public final boolean isCancelled() {
		return false;
	}

}
