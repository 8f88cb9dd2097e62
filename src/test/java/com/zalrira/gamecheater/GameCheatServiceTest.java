/*
 * Runs GameCheatService through Robolectric's ServiceController against a RootDaemon on loopback
 * that reports process 4242 running com.example.game. setUp starts the daemon before create,
 * points hosts at a dead port so no request leaves the machine, and waits until one floating icon
 * view has been added to the window manager. Tests then tap the icon, push daemon events or
 * destroy the service. tearDown destroys the service only while it is still running, then closes
 * the daemon and resets AppConfig.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrira.gamecheater.util.IniConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.ServerSocket;
import java.util.List;

import stubs.RootDaemon;

/** The service as the app starts it, with the root daemon stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class GameCheatServiceTest {

	private RootDaemon daemon;
	private ServiceController<GameCheatService> controller;
	private GameCheatService service;

	@Before
	public void setUp() throws Exception {
		daemon = new RootDaemon(4242, "com.example.game");
		daemon.start();
		controller = Robolectric.buildService(GameCheatService.class);
		service = controller.get();
		// This must precede create so that the service reads the rewritten host.ini from its first
		// call.
		TestHosts.pointNowhere(service);
		controller.create();
		awaitIcon(1);
	}

	@After
	public void tearDown() throws Exception {
		if (GameCheatService.isRunning()) {
			controller.destroy();
		}
		daemon.close();
		AppConfig.reset();
	}

	private List<View> icons() {
		// Robolectric's window manager shadow records the views the service added, which is how
		// the floating icon is counted.
		ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	private void awaitIcon(int count) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		// Polls for up to five seconds, idling the main looper each round so that work posted from
		// other threads gets run.
		while (icons().size() != count && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, icons().size());
	}

	private int notifications() {
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().size();
	}

	@Test
	public void startShowsNotificationAndIconOnceTheDaemonAnswers() {
		assertTrue(GameCheatService.isRunning());
		assertEquals(1, notifications());
	}

	@Test
	public void daemonEventReachesItsHandlerOnTheUiThread() throws Exception {
		GameCheaterActivity activity = Robolectric.buildActivity(GameCheaterActivity.class).setup().get();
		daemon.sendEvent("onCheatToggled true");
		long deadline = System.currentTimeMillis() + 5000;
		// Waits for the event handler to set root to 1 in the shared AppConfig, then rereads
		// config.ini directly to prove the value reached the file.
		while (AppConfig.getInstance(service).root != 1 && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		IniConfig ini = new IniConfig(AppUtils.getInternalPath(service, "config.ini"), true);
		assertEquals("1", ini.getValue("config", "root"));
		// The activity built above picks up the toggle, so its status line shows the enabled text.
		TextView status = (TextView) activity.findViewById(R.id.gc_status_txt);
		assertEquals(service.getString(R.string.gc_status_enabled), status.getText().toString());
	}

	@Test
	public void iconTapWithNoSessionStartsOneOnTheAppInFront() {
		// With no app in front, a tap shows the no-foreground toast and starts no session.
		daemon.setFront(-1, null);
		icons().get(0).performClick();
		assertEquals(service.getString(R.string.no_foreground_app_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(service.cheating);

		daemon.setFront(4242, "com.example.game");
		icons().get(0).performClick();
		// Once the daemon reports a front process, the same tap starts cheating and creates the
		// engine.
		assertTrue(service.cheating);
		assertNotNull(service.engine);
	}

	@Test
	public void destroyTearsEverythingDown() throws Exception {
		controller.destroy();
		assertFalse(GameCheatService.isRunning());
		assertEquals(0, icons().size());
		assertEquals(0, notifications());
		// Binding the event port again succeeds only if destroy released it; a listener still open
		// would make this throw.
		new ServerSocket(RootDaemon.EVENT_PORT).close();
	}
}
