/*
 * Dispatches the main screen's four buttons by identity. The cheat button stops when
 * GameCheatService.isRunning() and starts otherwise. The course button opens CourseActivity at
 * page 0. The BBS button opens HostManager's BBS URL through an ACTION_VIEW intent. The more
 * button opens MoreActivity.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.view.View;

import com.zalrira.gamecheater.net.HostManager;

final class GameCheaterClickListener implements View.OnClickListener {

	final GameCheaterActivity activity;

	GameCheaterClickListener(GameCheaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view == activity.cheatButton) {
			if (GameCheatService.isRunning()) {
				activity.stopCheating();
			} else {
				activity.startCheating();
			}
		} else if (view == activity.courseButton) {
			CourseActivity.launch(false, 0);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (view == activity.bbsButton) {
			String url = HostManager.getBbsUrl(activity);
			AppUtils.openUrl(activity, url);
		} else if (view == activity.moreButton) {
			Intent intent = new Intent(activity, MoreActivity.class);
			activity.startActivity(intent);
		}
	}
}
