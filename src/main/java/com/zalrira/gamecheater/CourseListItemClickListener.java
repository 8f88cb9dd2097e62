/*
 * Opens a course page for each of the first six list rows and the BBS page for row 6. Each course
 * row calls CourseActivity.launch(false, page) before starting CourseActivity with a plain Intent.
 * Rows past 6 do nothing.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrira.gamecheater.net.HostManager;

final class CourseListItemClickListener implements AdapterView.OnItemClickListener {

	final CourseListActivity activity;

	CourseListItemClickListener(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (position == 0) {
			CourseActivity.launch(false, 0);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (position == 1) {
			CourseActivity.launch(false, 1);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (position == 2) {
			CourseActivity.launch(false, 2);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (position == 3) {
			// Rows 3 and 4 are crossed over: row 3 opens page 4 and row 4 opens page 3.
			CourseActivity.launch(false, 4);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (position == 4) {
			CourseActivity.launch(false, 3);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (position == 5) {
			CourseActivity.launch(false, 5);
			Intent intent = new Intent(activity, CourseActivity.class);
			activity.startActivity(intent);
		} else if (position == 6) {
			String url = HostManager.getBbsUrl(activity);
			AppUtils.openUrl(activity, url);
		}
	}

}
