/*
 * Drives DisclaimerActivity's two buttons and checks what each leaves in config.ini and which
 * screens follow. AppConfig.reset runs before and after each test so the cached singleton never
 * carries a choice from one test into the next. storedAccept resets once more before reading, so
 * the value it returns comes from the file and not from the instance the activity wrote through.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {
	DisclaimerActivity activity;

	@Before
	public void setUp() {
		AppConfig.reset();
		// The activity is built only after the reset, so it loads its config fresh.
		activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppConfig.reset();
	}

	/** What config.ini holds now, read afresh. */
	int storedAccept() {
		AppConfig.reset();
		return AppConfig.getInstance(activity).accepted;
	}

	@Test
	public void confirmWithTheBoxTickedStoresAcceptAndOpensMainScreenAndFirstCourse() {
		// With the box unticked, a confirm click only shows the please-read toast and leaves the
		// activity open.
		activity.confirmButton.performClick();
		assertEquals(activity.getString(R.string.please_read_disclaimer), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.agreeCheckBox.setChecked(true);
		activity.confirmButton.performClick();
		assertEquals(1, storedAccept());
		// the last started comes first
		assertEquals(CourseActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(GameCheaterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The accept path opens course 0 with finishOnClose set, as the static fields
		// CourseActivity reads show.
		assertTrue(CourseActivity.finishOnClose);
		assertEquals(0, CourseActivity.course);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelStoresRefusalAndCloses() {
		// The cached value is set to 1 first, so a stored 0 proves that cancel wrote the refusal
		// and did not merely leave a default.
		AppConfig.getInstance(activity).accepted = 1;
		activity.cancelButton.performClick();
		assertEquals(0, storedAccept());
		assertTrue(activity.isFinishing());
	}
}
