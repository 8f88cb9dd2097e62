/*
 * Maps taps on the More screen's list to actions by position: 0 introduction, 1 course list, 2
 * passes the forum URL from HostManager to AppUtils.openUrl, 3 feedback dialog, 4 starts an
 * UpdateHandler built with false, 5 disclaimer, 6 about, 7 share screen. Positions must match the
 * list's item order, and any other position does nothing.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrira.gamecheater.net.HostManager;
import com.zalrira.gamecheater.update.UpdateHandler;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {
	final MoreActivity activity;
	
	MoreItemClickListener(final MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, IntroduceActivity.class);
			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(activity, CourseListActivity.class);
			activity.startActivity(intent);
		} else if (position == 2) {
			String bbsUrl = HostManager.getBbsUrl(activity);
			AppUtils.openUrl(activity, bbsUrl);
		} else if (position == 3) {
			FeedbackDialog dlg = new FeedbackDialog(activity);
			dlg.show();
		} else if (position == 4) {
			new UpdateHandler(activity, false).startUpdate();
		} else if (position == 5) {
			// Marks the disclaimer as opened from this menu rather than from the launcher;
			// LauncherCallback sets it to true instead.
			DisclaimerActivity.setFromLauncher(false);
			Intent intent = new Intent(activity, DisclaimerActivity.class);
			activity.startActivity(intent);
		} else if (position == 6) {
			Intent intent = new Intent(activity, AboutActivity.class);
			activity.startActivity(intent);
		} else if (position == 7) {
			Intent intent = new Intent(activity, ShareAppActivity.class);
			activity.startActivity(intent);
		}
	}
}
