/*
 * MyViewFlipper calls this when the user swipes forward on the last page.
 */
package com.zalrira.gamecheater.controls;

public interface CourseCloseListener {
	void onFinishRequested();
}
