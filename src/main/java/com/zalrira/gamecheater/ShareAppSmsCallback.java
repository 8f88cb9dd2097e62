/*
 * Turns one SMS send result into a toast saying the message was sent or not sent. onFailure shows
 * the same not-sent message as an unsuccessful onSent.
 */
package com.zalrira.gamecheater;

import com.zalrira.gamecheater.util.SmsCallback;

final class ShareAppSmsCallback implements SmsCallback {
	final ShareAppBySmsActivity activity;
	
	ShareAppSmsCallback(final ShareAppBySmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSent(boolean success) {
		int id = success ? R.string.share_app_sms_sent : R.string.share_app_sms_not_sent;
		AppUtils.showToast(activity, AppUtils.getString(activity, id));
	}
	
	@Override
	public final void onFailure() {
		onSent(false);
	}
}
