/*
 * Closes the owning course screen when the course control asks to finish, but only while
 * CourseActivity.finishOnClose is set.
 */
package com.zalrira.gamecheater;

import com.zalrira.gamecheater.controls.CourseCloseListener;

final class CourseFinishListener implements CourseCloseListener {

	final CourseActivity activity;

	CourseFinishListener(CourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinishRequested() {
		if (CourseActivity.finishOnClose) {
			activity.finish();
		}

	}

}
