/*
 * Robolectric tests of the course screens: swipe sends a touch down and up at two x positions,
 * dots joins the page indicator's texts, and the tests check page turns, when the activity
 * finishes and what each course-list row opens.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrira.gamecheater.controls.MyViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

	/**
	 * A left swipe (x falling from 300 to 50) turns to the next page and a right swipe turns back;
	 * the two events are 10 ms apart at y 100.
	 */
	static void swipe(Activity activity, float fromX, float toX) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	static String dots(Activity activity, int indicatorId) {
		ViewGroup indicator = (ViewGroup) activity.findViewById(indicatorId);
		String dots = "";
		for (int i = 0; i < indicator.getChildCount(); i++) {
			dots += ((TextView) indicator.getChildAt(i)).getText();
		}
		return dots;
	}

	@Test
	public void swipesTurnPagesAndPastTheLastPageCloseTheCourse() {
		CourseActivity.launch(true, 4);
		CourseActivity activity = Robolectric.buildActivity(CourseActivity.class).setup().get();
		MyViewFlipper flipper = (MyViewFlipper) activity.findViewById(R.id.course_view_flipper);
		String[] pages = activity.getResources().getStringArray(R.array.course_4);
		assertEquals(pages[0], ((TextView) flipper.getCurrentView()).getText().toString());
		// Course 4 has two dots here, and the filled one marks the first page.
		assertEquals("\u25cf\u25cb", dots(activity, R.id.course_page_indicator));
		swipe(activity, 300, 50);
		assertEquals(pages[1], ((TextView) flipper.getCurrentView()).getText().toString());
		assertEquals("\u25cb\u25cf", dots(activity, R.id.course_page_indicator));
		swipe(activity, 50, 300);
		assertEquals(0, flipper.getDisplayedChild());
		swipe(activity, 300, 50);
		// Back on page one, a left swipe reaches page two without finishing; the next goes past
		// the last page and, with finishOnClose true, finishes the activity.
		assertFalse(activity.isFinishing());
		swipe(activity, 300, 50);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pastTheLastPageStaysOpenWithoutFinishOnClose() {
		CourseActivity.launch(false, 5);
		CourseActivity activity = Robolectric.buildActivity(CourseActivity.class).setup().get();
		// With finishOnClose false, four left swipes must still leave the activity open.
		for (int i = 0; i < 4; i++) {
			swipe(activity, 300, 50);
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void courseListRowsOpenTheirCourses() throws Exception {
		CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.course_list);
		assertEquals(7, list.getCount());
		// Rows map to courses out of order: rows 3 and 4 open courses 4 and 3.
		int[] courses = { 0, 1, 2, 4, 3, 5 };
		for (int row = 0; row < 6; row++) {
			list.performItemClick(null, row, row);
			assertEquals(courses[row], CourseActivity.course);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
			assertFalse(CourseActivity.finishOnClose);
		}
		TestHosts.pointNowhere(activity);
		list.performItemClick(null, 6, 6);
		assertEquals("http://127.0.0.1:9/bbs", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
