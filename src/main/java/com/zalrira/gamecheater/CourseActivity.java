package com.zalrira.gamecheater;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrira.gamecheater.controls.MyViewFlipper;

/**
 * Shows one course (0 to 5, chosen by launch before the screen starts), one page per item of its
 * string array. Swiping past the last page closes the screen only when finishOnClose is set.
 */
public class CourseActivity extends ActivityBase {
	private static final int[] COURSES = { R.array.course_0, R.array.course_1, R.array.course_2,
			R.array.course_3, R.array.course_4, R.array.course_5 };

	static boolean finishOnClose;
	static int course;

	private MyViewFlipper viewFlipper;

	static void launch(boolean finishOnClose, int page) {
		CourseActivity.finishOnClose = finishOnClose;
		CourseActivity.course = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course);
		viewFlipper = (MyViewFlipper) findViewById(R.id.course_view_flipper);
		String[] pages = AppUtils.getStringArray(this, COURSES[course]);
		for (int i = 0; i < pages.length; i++) {
			TextView page = new TextView(this);
			page.setText(pages[i]);
			viewFlipper.addView(page);
		}
		viewFlipper.attachPageIndicator(this, R.id.course_page_indicator);
		viewFlipper.setCourseCloseListener(new CourseFinishListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return viewFlipper.onTouchEvent(me);
	}
}
