/*
 * Builds GameCheaterActivity with hosts pointed at a dead loopback port and a reset AppConfig,
 * then exercises its tab bar, its buttons and the status line the service drives. Started
 * activities and services are read back from Robolectric's shadow queues, so each check pops the
 * intent the preceding click produced.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrira.gamecheater.controls.TabBar;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCheaterActivityTest {
	GameCheaterActivity activity;

	@Before
	public void setUp() throws Exception {
		// Runs before setup, so the update check that create starts fails at once instead of
		// reaching a real server.
		TestHosts.pointNowhere(RuntimeEnvironment.getApplication());
		AppConfig.reset();
		activity = Robolectric.buildActivity(GameCheaterActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppConfig.reset();
	}

	@Test
	public void tabBarSwitchesTabsAndTheMoreTabRowsWork() {
		TabBar bar = (TabBar) activity.findViewById(R.id.gc_tab_bar);
		assertEquals("main", activity.tabHost.getCurrentTabTag());
		bar.getChildAt(1).performClick();
		assertEquals("lisense", activity.tabHost.getCurrentTabTag());
		bar.getChildAt(2).performClick();
		assertEquals("more", activity.tabHost.getCurrentTabTag());
		ListView more = (ListView) activity.tabHost.getCurrentView();
		// The more tab is a list of eight rows; position 6 opens AboutActivity, the same row order
		// MoreActivityTest checks.
		assertEquals(8, more.getCount());
		more.performItemClick(null, 6, 6);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cheatButtonStartsTheServiceAndCreateChecksForUpdates() {
		// create leaves auto_update.ini in the files dir and registers the activity with the
		// application as both activity and context.
		assertTrue(new File(activity.getFilesDir(), "auto_update.ini").exists());
		assertEquals(activity, GameCheaterApplication.getInstance().getActivity());
		assertEquals(activity, GameCheaterApplication.getInstance().getContext());
		activity.cheatButton.performClick();
		assertEquals(GameCheatService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// stopCheating is called directly rather than through the button, and it must stop the
		// same service the click started.
		activity.stopCheating();
		assertEquals(GameCheatService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void statusLineFollowsEveryServiceCall() {
		TextView status = (TextView) activity.findViewById(R.id.gc_status_txt);
		String shown = status.getText().toString();
		// Each call must change the status text from what the previous one left, so two
		// neighbouring calls that showed the same string would fail here.
		Runnable[] calls = {
			() -> activity.setCheatEnabled(true), () -> activity.setCheatEnabled(false),
			() -> activity.setPanelState(true), () -> activity.setPanelState(false),
			() -> activity.performPanelAction(), () -> activity.refreshPanel(),
		};
		for (Runnable call : calls) {
			call.run();
			assertNotEquals(shown, status.getText().toString());
			shown = status.getText().toString();
		}
		// Hiding the panel also hides the status line; resetPanel shows it again with the idle
		// text.
		activity.setPanelVisible(false);
		assertEquals(View.GONE, status.getVisibility());
		activity.resetPanel();
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals(activity.getString(R.string.gc_status_idle), status.getText().toString());
	}

	@Test
	public void courseAndForumButtons() {
		activity.courseButton.performClick();
		Intent course = shadowOf(activity).getNextStartedActivity();
		assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
		// The course button opens course 0 through the static CourseActivity.course field.
		assertEquals(0, CourseActivity.course);
		activity.bbsButton.performClick();
		Intent bbs = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, bbs.getAction());
		// The forum link is the bbs entry that TestHosts.pointNowhere wrote into host.ini, opened
		// with ACTION_VIEW.
		assertEquals("http://127.0.0.1:9/bbs", bbs.getDataString());
	}
}
