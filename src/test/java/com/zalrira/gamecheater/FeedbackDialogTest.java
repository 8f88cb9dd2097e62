/*
 * Sends feedback through FeedbackDialog to a WebBackend on a loopback port and watches the message
 * dialog that reports the outcome. Each test fills the form and presses the positive button. It
 * then polls with WebJobs.await, which idles the main looper while the network work runs on real
 * threads, until the expected string appears. The backend's record of do_feedback.php requests
 * shows what reached the server, and tearDown stops the backend and resets AppConfig.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.WebBackend;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Activity activity;
	private WebBackend web;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// WebJobs.start binds the backend to a free port over the temporary folder and rewrites
		// host.ini to point at it.
		web = WebJobs.start(activity, tmp.getRoot());
	}

	@After
	public void tearDown() {
		web.stop();
		AppConfig.reset();
	}

	private void submit(String content, String contact) {
		new FeedbackDialog(activity).show();
		// The form is found as the newest AlertDialog, so show must run before this lookup.
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) form.findViewById(R.id.content_edit_text)).setText(content);
		((EditText) form.findViewById(R.id.contract_edit_text)).setText(contact);
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static String shownMessage() {
		TextView text = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_txt);
		// Null when the latest dialog has no message view, for example while the form itself is
		// still the newest dialog.
		return text == null ? null : text.getText().toString();
	}

	private void awaitMessage(final int id) throws Exception {
		WebJobs.await(() -> activity.getString(id).equals(shownMessage()));
	}

	@Test
	public void emptyContentSendsNothing() throws Exception {
		// Whitespace-only content counts as empty: the dialog reports content_is_needed and no
		// request is sent.
		submit("  ", "me@example.com");
		awaitMessage(R.string.content_is_needed);
		assertTrue(web.received("do_feedback.php").isEmpty());
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		submit("Gold resets & score stays", "me@example.com");
		awaitMessage(R.string.feedback_suc);
		// These are the first recorded request's parameters: ct carries the content and cb the
		// contact, with the ampersand arriving intact.
		Map sent = (Map) web.received("do_feedback.php").get(0);
		assertEquals("Gold resets & score stays", sent.get("ct"));
		assertEquals("me@example.com", sent.get("cb"));
	}

	@Test
	public void serverErrorShowsFailure() throws Exception {
		// the stand-in cannot store what it got, so it answers 500
		new File(tmp.getRoot(), "received.log").mkdir();
		submit("Gold resets", "");
		awaitMessage(R.string.feedback_err);
	}
}
