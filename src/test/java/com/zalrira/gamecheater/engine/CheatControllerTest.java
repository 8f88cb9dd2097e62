/*
 * Drives a CheatController against RootDaemon on loopback, recording every GameCheatControl
 * callback and every state change in one list. The proxy tags each callback with whether it ran on
 * the main looper, so tests can require results to arrive on the main thread. setUp waits for
 * state 1 before any test runs. The await helper idles the main looper until the expected entry
 * appears, then insists it is the latest entry.
 */
package com.zalrira.gamecheater.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrira.gamecheater.ui.ServiceStateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.RootDaemon;

/** The controller's two channels against the daemon stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CheatControllerTest {

	private final List calls = new ArrayList();
	private RootDaemon daemon;
	private CheatController controller;

	@Before
	public void setUp() throws Exception {
		daemon = new RootDaemon(4242, "com.example.game");
		daemon.start();
		// every GameCheatControl call is recorded with the thread it ran on
		GameCheatControl control = (GameCheatControl) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GameCheatControl.class }, new InvocationHandler() {
					// Returns null for every method; only the call, its arguments and its thread
					// are kept.
					public Object invoke(Object proxy, Method method, Object[] args) {
						String main = Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ";
						calls.add(main + method.getName() + " " + Arrays.asList(args));
						return null;
					}
				});
		controller = new CheatController(RuntimeEnvironment.getApplication(), control, new ServiceStateListener() {
			public void onStateChanged(int state) {
				calls.add("state " + state);
			}
		});
		controller.start();
		// Nothing is tested until the controller has reported state 1.
		await("state 1");
	}

	@After
	public void tearDown() throws Exception {
		controller.close();
		daemon.close();
	}

	private void await(String call) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!calls.contains(call) && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The awaited entry must be the last one, so any callback arriving after it fails the
		// test.
		assertEquals(call, calls.get(calls.size() - 1));
	}

	@Test
	public void searchHitCountComesBackAsEventOnMainThread() throws Exception {
		// The value 500 gives two hits; after the value at BASE + 12 becomes 501, the next call
		// reports a single hit.
		controller.setValue(500);
		await("main onValueChanged [2]");
		daemon.setValueAt(RootDaemon.BASE + 12, 501);
		controller.setSpeedMode(true);
		await("main onValueChanged [1]");
		List hits = controller.listResults();
		// The hit's address is printed in hex: BASE appears as 0x10000000, so BASE + 12 shows as
		// 0x1000000c.
		assertEquals("0x1000000c", ((TaskEntry) hits.get(0)).address);
		assertEquals("501", ((TaskEntry) hits.get(0)).value);

		// A daemon event reaches GameCheatControl.startCheating with its three fields parsed,
		// again on the main thread.
		daemon.sendEvent("startCheating 4242 com.example.game false");
		await("main startCheating [4242, com.example.game, false]");
	}

	@Test
	public void tasksAddListWriteChangeTheGamesMemory() throws Exception {
		controller.addAddress("0x10000010", "1", "i");
		controller.listTasks();
		TaskEntry task = (TaskEntry) controller.getTasks().get(0);
		// The daemon holds 28 at 0x10000010, so the newly added task lists that value with type i.
		assertEquals("0x10000010 28 i", task.address + " " + task.value + " " + task.type);
		controller.writeValue(task.address, 9999, "i");
		controller.listTasks();
		assertEquals("9999", ((TaskEntry) controller.getTasks().get(0)).value);
		// The write reaches the daemon's memory, not just the task list.
		assertEquals(9999, daemon.valueAt(0x10000010));
	}

	@Test
	public void timescaleAndScreenshotAnswerAsEvents() throws Exception {
		controller.setTimescale(100, true);
		await("main onStateToggled [true]");
		File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
		controller.takeScreenshot(shot.getPath());
		await("main onFlagToggled [true]");
		// The screenshot the daemon answers with is saved at the given path as an image 48 pixels
		// high.
		assertEquals(48, ImageIO.read(shot).getHeight());
	}
}
