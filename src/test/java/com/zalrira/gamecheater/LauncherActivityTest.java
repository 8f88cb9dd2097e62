/*
 * Starts the app from LauncherActivity and checks where the splash leads. It leads to the
 * disclaimer on a first run, to the main screen once config.ini holds accept=1, and to an error
 * dialog when config.ini cannot be read. AppConfig is reset around every test, so each launch
 * loads the file state that its test arranged.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app starts as Android starts it: the manifest's launcher, LauncherActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	/**
	 * The application context, whose files dir holds config.ini.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void resetConfig() {
		AppConfig.reset();
	}

	/** Waits for the splash's two-second timer, running what it posts to the main thread. */
	static Intent nextStartedActivity(Activity activity) throws Exception {
		// Ten seconds leaves ample room for the two-second timer, and idling the main looper each
		// round runs what the timer posts.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing started");
	}

	@Test
	public void firstRunOpensTheDisclaimerAfterTheSplash() throws Exception {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent next = nextStartedActivity(launcher);
		assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
		// fromLauncher tells the disclaimer that it was opened from the splash.
		assertTrue(DisclaimerActivity.fromLauncher);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void acceptedDisclaimerOpensTheMainScreen() throws Exception {
		FileWriter out = new FileWriter(new File(context.getFilesDir(), "config.ini"));
		// Writes the same section and key that AppConfig reads into accepted.
		out.write("[config]\naccept=1\n");
		out.close();
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent next = nextStartedActivity(launcher);
		assertEquals(GameCheaterActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void unreadableConfigShowsTheErrorAndItsButtonClosesEveryActivity() {
		// A directory at config.ini's path makes reading it fail with an IOException.
		new File(context.getFilesDir(), "config.ini").mkdirs();
		// A second live activity, which shows that the dialog's button closes more than the
		// launcher.
		Activity other = Robolectric.buildActivity(MoreActivity.class).setup().get();
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = ((TextView) dialog.findViewById(R.id.message_txt)).getText().toString();
		// The message is the load_sn_err text followed by the exception in brackets.
		assertTrue(message.startsWith(context.getString(R.string.load_sn_err) + "[java.io.IOException"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The close runs through the main looper, so the looper must be idled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(other.isFinishing());
		assertTrue(launcher.isFinishing());
	}
}
