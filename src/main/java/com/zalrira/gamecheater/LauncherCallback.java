/*
 * Runs when the launcher's timer expires. If the stored config has accepted equal to 1 it opens
 * the main cheat screen; any other value opens the disclaimer screen flagged as coming from the
 * launcher. The launcher is finished in both cases.
 */
package com.zalrira.gamecheater;

import android.content.Intent;

import com.zalrira.gamecheater.util.TimeoutListener;

final class LauncherCallback implements TimeoutListener {
	final LauncherActivity activity;
	
	LauncherCallback(final LauncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeout() {
		AppConfig appConfig = AppConfig.getInstance(activity);
		if (appConfig.accepted == 1) {
			Intent intent = new Intent(activity, GameCheaterActivity.class);
			activity.startActivity(intent);
		} else {
			DisclaimerActivity.setFromLauncher(true);
			Intent intent = new Intent(activity, DisclaimerActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
