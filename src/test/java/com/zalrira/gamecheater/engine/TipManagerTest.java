/*
 * Exercises TipManager against a WebBackend on a free loopback port, with the test itself as the
 * TipListener so that each callback's result lands in answer. An upload followed by a request must
 * return the same text, which is also kept for lookupTip. With the backend stopped, the request
 * must end in onFailure.
 */
package com.zalrira.gamecheater.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalrira.gamecheater.AppConfig;
import com.zalrira.gamecheater.WebJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WebBackend;

@RunWith(RobolectricTestRunner.class)
public class TipManagerTest implements TipListener {
	private static final String GAME = "com.example.game";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Context context = RuntimeEnvironment.getApplication();
	private WebBackend web;
	private String answer;

	public void onTip(String tip) {
		answer = "tip " + tip;
	}

	public void onFailure() {
		answer = "failure";
	}

	@Before
	public void setUp() throws Exception {
		web = WebJobs.start(context, tmp.getRoot());
	}

	@After
	public void tearDown() {
		web.stop();
		AppConfig.reset();
	}

	@Test
	public void uploadedTipComesBackAndIsKept() throws Exception {
		TipManager tips = new TipManager(context, this);
		// No tip is known before the upload.
		assertNull(tips.lookupTip(GAME));
		tips.uploadTip(GAME, "Gold is stored x10 & shown");
		tips.requestTip(GAME);
		// requestTip answers asynchronously; the await idles the main looper until a callback has
		// set answer.
		WebJobs.await(() -> answer != null);
		assertEquals("tip Gold is stored x10 & shown", answer);
		assertEquals("Gold is stored x10 & shown", tips.lookupTip(GAME));
	}

	@Test
	public void unreachableServerReportsFailure() throws Exception {
		// The backend is stopped before the request, so connecting to its recorded port fails.
		web.stop();
		new TipManager(context, this).requestTip(GAME);
		WebJobs.await(() -> answer != null);
		assertEquals("failure", answer);
	}
}
