/*
 * Handles the disclaimer's two buttons and records the choice in AppConfig.accepted, saving it
 * either way. Agreeing needs the checkbox ticked. It then starts the main screen, starts the
 * course screen after it with launch(true, 0) so the course is shown on top, and closes the
 * disclaimer. Cancelling stores 0 and only closes.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.view.View;

final class DisclaimerClickListener implements View.OnClickListener {

	final DisclaimerActivity activity;

	DisclaimerClickListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view == activity.confirmButton) {
			if (activity.agreeCheckBox.isChecked()) {
				AppConfig config = AppConfig.getInstance(activity);
				config.accepted = 1;
				config.save();
				Intent intent = new Intent(activity, GameCheaterActivity.class);
				activity.startActivity(intent);
				CourseActivity.launch(true, 0);
				intent = new Intent(activity, CourseActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				String message = AppUtils.getString(activity, R.string.please_read_disclaimer);
				AppUtils.showToast(activity, message);
			}
		} else if (view == activity.cancelButton) {
			AppConfig config = AppConfig.getInstance(activity);
			config.accepted = 0;
			config.save();
			activity.finish();
		}
	}
}
