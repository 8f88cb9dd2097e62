/*
 * Tests UpdateHandler and AutoUpdater against the web backend, whose folder holds up.ini, the APK
 * and the game list files. setUp starts a blank Activity and a backend over the temp folder, and
 * tearDown stops it and resets AppConfig. Each test waits for text in the latest AlertDialog,
 * reads the files the update wrote, and reads the requests the backend received.
 */
package com.zalrira.gamecheater.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrira.gamecheater.AppConfig;
import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.WebJobs;
import com.zalrira.gamecheater.util.IniConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.WebBackend;

@RunWith(RobolectricTestRunner.class)
public class UpdateHandlerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Activity activity;
	private WebBackend web;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		web = WebJobs.start(activity, tmp.getRoot());
	}

	@After
	public void tearDown() {
		web.stop();
		AppConfig.reset();
	}

	private void serve(String name, String text) throws Exception {
		Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * The sizes match the served bytes: "APK BYTES" is 9 bytes, and each list is 32 hex digits
	 * plus a newline, 33. The third entry names ../x, a path outside the files directory, and
	 * nothing is served under that name.
	 */
	private void serveUpdate(String version) throws Exception {
		serve("gc-1.1.apk", "APK BYTES");
		serve("inner_buy_game.db", "0123456789abcdef0123456789abcdef\n");
		serve("network_game.db", "fedcba9876543210fedcba9876543210\n");
		serve("up.ini", "[update]\nversion=" + version + "\ndescription=Faster search\nurl=gc-1.1.apk\nsize=9\n"
				+ "[files]\ncnt=3\nfile0=inner_buy_game.db\nsize0=33\nfile1=network_game.db\nsize1=33\nfile2=../x\nsize2=1\n");
	}

	/**
	 * Returns "" when no dialog or no such view exists yet, so that awaited conditions can call
	 * startsWith safely while the download runs.
	 */
	private static String text(int id) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	private void awaitText(final int id, final String start) throws Exception {
		WebJobs.await(() -> text(id).startsWith(start));
	}

	@Test
	public void updateByHandInstallsNewVersion() throws Exception {
		serveUpdate("1.1");
		new UpdateHandler(activity, false).startUpdate();
		// The progress dialog must appear at once, before any download finishes.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.downloading_progress_bar) != null);
		awaitText(R.id.message_box_title, activity.getString(R.string.find_new_ver) + "(1.1)");
		assertEquals("0123456789abcdef0123456789abcdef\n", new String(Files.readAllBytes(new File(activity.getFilesDir(), "inner_buy_game.db").toPath())));
		assertTrue(new File(activity.getFilesDir(), "network_game.db").exists());
		// Only the two listed game files may land in the files directory; nothing may appear at
		// ../x.
		assertFalse(new File(activity.getFilesDir(), "../x").exists());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WebJobs.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent has to point at the downloaded APK, whose contents match the served
		// bytes exactly.
		assertEquals("APK BYTES", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		ProgressBar progress = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.downloading_progress_bar);
		assertEquals(9, progress.getProgress());
	}

	@Test
	public void noNewerVersion() throws Exception {
		// With up.ini reporting 1.0.0, the handler must say no update is needed.
		serveUpdate("1.0.0");
		new UpdateHandler(activity, false).startUpdate();
		awaitText(R.id.message_txt, activity.getString(R.string.update_no_needed));
	}

	@Test
	public void failureShowsException() throws Exception {
		// Nothing is served, so fetching up.ini fails. The exception message is shown and no
		// partial up.ini is left behind.
		new UpdateHandler(activity, false).startUpdate();
		awaitText(R.id.message_txt, activity.getString(R.string.update_exception));
		assertFalse(new File(activity.getFilesDir(), "up.ini").exists());
	}

	@Test
	public void autoUpdaterChecksOnceADay() throws Exception {
		serveUpdate("1.1");
		new AutoUpdater(activity).checkUpdate();
		awaitText(R.id.message_box_title, activity.getString(R.string.find_new_ver));
		new AutoUpdater(activity).checkUpdate();
		// The sleep gives a second check time to send its request if it were going to. The test
		// then expects just one update.php request in total.
		Thread.sleep(1500);
		WebJobs.await(() -> true);
		assertEquals(1, web.received("update.php").size());
	}

	@Test
	public void rootChangeSendsReport() throws Exception {
		AppConfig.getInstance(activity).setNote("my game notes");
		// reset() between the two calls means setRoot runs on a new getInstance after the note was
		// set.
		AppConfig.reset();
		AppConfig.getInstance(activity).setRoot(1);
		// The report has to carry root 1 and the saved note as appname, and the sent flag is
		// recorded both in update and as up=1 under [config] in config.ini.
		WebJobs.await(() -> AppConfig.getInstance(activity).update == 1);
		assertEquals("1", web.received("report.php").get(0).get("root"));
		assertEquals("my game notes", web.received("report.php").get(0).get("appname"));
		assertEquals("1", new IniConfig(AppUtils.getInternalPath(activity, "config.ini"), true).getValue("config", "up"));
	}
}
