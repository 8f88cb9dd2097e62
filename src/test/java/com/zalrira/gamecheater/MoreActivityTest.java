/*
 * Checks three screens reached from the more tab: MoreActivity's eight rows, IntroduceActivity's
 * paged questions and answers, and AboutActivity's version line and links. Each test starts its
 * activity with Robolectric and reads the next started intent or the latest dialog.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.zalrira.gamecheater.controls.MyViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void rowsOpenTheirScreensAndTheFeedbackForm() {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.more_list);
		assertEquals(8, list.getCount());
		// Rows 2 to 4 start no activity; row 3 opens the feedback form as a dialog, which is
		// checked after the loop.
		Class[] screens = { IntroduceActivity.class, CourseListActivity.class, null, null, null,
				DisclaimerActivity.class, AboutActivity.class, ShareAppActivity.class };
		// Set to true so that the assertion after the loop shows the disclaimer row clears the
		// flag.
		DisclaimerActivity.setFromLauncher(true);
		for (int row = 0; row < screens.length; row++) {
			if (screens[row] != null) {
				list.performItemClick(null, row, row);
				assertEquals(screens[row].getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
		}
		assertFalse(DisclaimerActivity.fromLauncher);
		list.performItemClick(null, 3, 3);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.content_edit_text) != null);
	}

	@Test
	public void questionsAndAnswersArePages() {
		IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		MyViewFlipper flipper = (MyViewFlipper) activity.findViewById(R.id.help_view_flipper);
		// The string array holds a question and an answer for each page, so half its length is the
		// page count.
		int pages = activity.getResources().getStringArray(R.array.gc_introduce).length / 2;
		assertEquals(pages, flipper.getChildCount());
		// One swipe more than the pages need shows that the flipper stops on the last page instead
		// of wrapping around or closing the activity.
		for (int i = 0; i < pages + 1; i++) {
			CourseActivityTest.swipe(activity, 300, 50);
		}
		assertEquals(pages - 1, flipper.getDisplayedChild());
		// Three dots with the last one filled, so this check holds only for three pages.
		assertEquals("\u25cb\u25cb\u25cf", CourseActivityTest.dots(activity, R.id.help_page_indicator));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndOpensItsLinks() throws Exception {
		// The index and thanks links are built from host.ini's default server, so hosts are
		// rewritten before the activity starts; the author link comes from AppUtils instead.
		TestHosts.pointNowhere(org.robolectric.RuntimeEnvironment.getApplication());
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		String version = ((TextView) activity.findViewById(R.id.about_version_txt)).getText().toString();
		assertTrue(version.endsWith(AppUtils.getAppVersion(activity)));
		int[] links = { R.id.about_index_link, R.id.about_thanks_link, R.id.about_author_link };
		String[] urls = { "http://127.0.0.1:9/gamecheater/index.php",
				"http://127.0.0.1:9/gamecheater/thanks.php", AppUtils.getAuthorUrl() };
		for (int i = 0; i < links.length; i++) {
			activity.findViewById(links[i]).performClick();
			assertEquals(urls[i], shadowOf(activity).getNextStartedActivity().getDataString());
		}
	}
}
