/*
 * Robolectric test of the ad dialog's fetch-and-store cycle. The first show requests the ad and
 * stores the reply in AdMessageStore, and a second show must display that stored text and request
 * the ad again. The test class itself serves as IntCallback and DialogOwner through empty
 * callbacks, so it can pass itself to AdDialog.
 */
package com.zalrira.gamecheater.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.zalrira.gamecheater.AppConfig;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.WebJobs;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WebBackend;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest implements IntCallback, DialogOwner {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Context context = RuntimeEnvironment.getApplication();
	private WebBackend web;

	public void accept(int val) {
	}

	public void onDialogShown(BaseDialog dialog) {
	}

	public void onDialogDismissed(BaseDialog dialog) {
	}

	@After
	public void tearDown() {
		web.stop();
		AppConfig.reset();
	}

	@Test
	public void adAnswerIsStoredAndShownNextTime() throws Exception {
		// The ad text is written before the backend starts, so it is already in the served folder
		// when the dialog asks for it.
		Files.write(new File(tmp.getRoot(), "ad.txt").toPath(), "Members skip this wait".getBytes("UTF-8"));
		web = WebJobs.start(context, tmp.getRoot());
		final AdMessageStore store = new AdMessageStore(context);
		AdDialog ad = new AdDialog(context, this, this, null);
		ad.showDialog();
		// The condition reloads the store on each check, because the dialog writes the message on
		// another path and this store object would not otherwise see it.
		WebJobs.await(() -> {
			store.load();
			return store.message != null;
		});
		assertEquals("Members skip this wait", store.message);

		// The second show must use the stored message, wrapped in blank lines, while the request
		// count of two shows that it still asked the backend again.
		ad.showDialog();
		TextView text = (TextView) ad.dialog.findViewById(R.id.ad_content_txt);
		assertTrue(text.getText().toString().contains("\n\nMembers skip this wait\n\n"));
		WebJobs.await(() -> web.received("ad.php").size() == 2);
		ad.dialog.dismiss();
	}
}
