/*
 * Handles the three buttons of the SMS share screen by comparing the clicked view with the
 * activity's fields. Send checks the inputs and then sends, reset restores the default body text,
 * and the contact button delegates to pickContact.
 */
package com.zalrira.gamecheater;

import android.view.View;

final class ShareAppBySmsClickListener implements View.OnClickListener {
	final ShareAppBySmsActivity activity;
	
	ShareAppBySmsClickListener(final ShareAppBySmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (view == activity.sendButton) {
			// Minimum lengths are 5 characters for the phone and 10 for the body. For example, a
			// 4-digit number shows a toast and nothing is sent. When both inputs are too short,
			// only the phone message appears.
			if (activity.phoneInput.getText().length() < 5) {
				String msg = AppUtils.getString(activity, R.string.input_telnum);
				AppUtils.showToast(activity, msg);
			} else if (activity.contentInput.getText().length() < 10) {
				String msg = AppUtils.getString(activity, R.string.input_sms_txt);
				AppUtils.showToast(activity, msg);
			} else {
				ShareAppBySmsActivity.sendSms(activity);
			}
		} else if (view == activity.resetButton) {
			String defaultText = AppUtils.getString(activity, R.string.share_app_sms_body);
			activity.contentInput.setText(defaultText);
		} else if (view == activity.pickContactButton) {
			ShareAppBySmsActivity.pickContact(activity);
		}
	}
}
