/*
 * Drives a whole cheat session through GameCheatService under Robolectric. A RootDaemon on
 * loopback holds 32 ints starting at BASE, each set to index times 7 except cells 3 and 9, which
 * hold 500. The tests send it events, change its memory and read it back. Every test starts the
 * daemon before the service is created and expects exactly one window view, the floating icon,
 * before it goes on. Menus and dialogs are found among the window manager's views and the latest
 * AlertDialog, and each click idles the main looper so that work posted by handlers runs before
 * the next assertion.
 */
package com.zalrira.gamecheater.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrira.gamecheater.AppConfig;
import com.zalrira.gamecheater.GameCheatService;
import com.zalrira.gamecheater.GameCheaterActivity;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.SerialManager;
import com.zalrira.gamecheater.WebJobs;
import com.zalrira.gamecheater.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import stubs.RootDaemon;
import stubs.WebBackend;

/** The cheat session as the service starts it on a daemon event, with the daemon stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheatEngineTest {
	/**
	 * Package name of the simulated game; it must match the name the RootDaemon is built with and
	 * the name in each startCheating event.
	 */
	private static final String GAME = "com.example.game";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private RootDaemon daemon;
	private WebBackend web;
	private ServiceController<GameCheatService> controller;
	private GameCheatService service;
	private View icon;

	@Before
	public void setUp() throws Exception {
		// The daemon must listen on its command port before the service starts, so it is created
		// and started first.
		daemon = new RootDaemon(4242, GAME);
		daemon.start();
		controller = Robolectric.buildService(GameCheatService.class);
		service = controller.get();
		// The backend is started before controller.create(), so any web request made while the
		// service starts has somewhere to go.
		web = WebJobs.start(service, dir.getRoot());
		controller.create();
		// The service adds the floating icon as its only window, and that view is kept as the icon
		// that opens and closes the menu.
		WebJobs.await(() -> views().size() == 1);
		icon = views().get(0);
	}

	@After
	public void tearDown() throws Exception {
		// The service is destroyed first, then the daemon's sockets and the web backend are
		// closed. SerialManager.clearInstance() and AppConfig.reset() run last so that no
		// singleton state carries over into the next test.
		controller.destroy();
		daemon.close();
		web.stop();
		SerialManager.clearInstance();
		AppConfig.reset();
	}

	/**
	 * Every view the service has added to the shadowed window manager, the icon included.
	 */
	private List<View> views() {
		ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	/**
	 * Returns the first matching view that is actually shown. The isShown check keeps hidden menus
	 * and dismissed layouts from counting as present. Returns null when nothing matches.
	 */
	private View find(int id) {
		for (View v : views()) {
			if (v.findViewById(id) != null && v.findViewById(id).isShown()) {
				return v.findViewById(id);
			}
		}
		return null;
	}

	/**
	 * Idling the main looper after the click lets the handlers posted by that click finish before
	 * the caller asserts on anything.
	 */
	private void click(int id) {
		find(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Text of the latest AlertDialog's message, through its shadow.
	 */
	private String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	private void button(int which) {
		dialog().getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Fills one field of the latest dialog and confirms it with the positive button, the way a
	 * user would submit it.
	 */
	private void enter(int id, String text) {
		((TextView) dialog().findViewById(id)).setText(text);
		button(AlertDialog.BUTTON_POSITIVE);
	}

	/** The daemon reports the game in front; a non-member waits through the ad countdown. */
	private void startSession() throws Exception {
		// The trailing false becomes part of the startCheating event; with it the session opens on
		// the ad first and never on the menu.
		daemon.sendEvent("startCheating 4242 " + GAME + " false");
		WebJobs.await(() -> find(R.id.ad_content_txt) != null);
		assertNull(find(R.id.cheat_menu_exit_btn));
		WebJobs.await(() -> find(R.id.cheat_menu_exit_btn) != null);
		assertNull(find(R.id.ad_content_txt));
	}

	@Test
	public void listedGamesAreRefusedAndNoSessionStarts() throws Exception {
		// network_game.db holds one MD5 per line. Listing the game's hash refuses the session with
		// the network-game message.
		FileWriter out = new FileWriter(service.getFileStreamPath("network_game.db"));
		out.write(Md5Util.md5(GAME) + "\n");
		out.close();
		daemon.sendEvent("startCheating 4242 " + GAME + " false");
		WebJobs.await(() -> dialog() != null);
		assertEquals(service.getString(R.string.network_game_not_supported), message());
		// The same hash under inner_buy_game.db gives the in-app-purchase refusal instead, so each
		// list has its own message.
		service.getFileStreamPath("network_game.db").renameTo(service.getFileStreamPath("inner_buy_game.db"));
		daemon.sendEvent("startCheating 4242 " + GAME + " false");
		WebJobs.await(() -> message().equals(service.getString(R.string.inner_game_not_editable)));
		assertNull(find(R.id.ad_content_txt));
		assertNull(find(R.id.cheat_menu_exit_btn));
	}

	@Test
	public void sessionStartsAfterTheAdAndExitClosesIt() throws Exception {
		startSession();
		// The session opens with the menu showing, so the first tap hides it and the second brings
		// it back.
		icon.performClick();
		assertNull(find(R.id.cheat_menu_exit_btn));
		icon.performClick();
		click(R.id.cheat_menu_search_btn);
		// onPauseRequested has to hide the open search dialog, and onResumeRequested has to show
		// it again. The test waits on the dialog's checkbox both times.
		daemon.sendEvent("onPauseRequested");
		WebJobs.await(() -> find(R.id.enable_decrypt_search_chk) == null);
		daemon.sendEvent("onResumeRequested");
		WebJobs.await(() -> find(R.id.enable_decrypt_search_chk) != null);
		button(AlertDialog.BUTTON_NEGATIVE);
		icon.performClick();
		click(R.id.cheat_menu_exit_btn);
		// After exit only the icon window is left.
		assertEquals(1, views().size());
		// with the session over, a tap on the icon starts a new one
		icon.performClick();
		WebJobs.await(() -> find(R.id.ad_content_txt) != null);
	}

	@Test
	public void searchFilterAndEditAHitInTheTaskList() throws Exception {
		startSession();
		click(R.id.cheat_menu_search_btn);
		((CheckBox) dialog().findViewById(R.id.enable_decrypt_search_chk)).setChecked(true);
		dialog().findViewById(R.id.change_decrypt_search_type_link).performClick();
		// With decrypt search enabled, a query of 0 is refused with do_not_search_zero.
		enter(R.id.value_query_edit_text, "0");
		assertEquals(service.getString(R.string.do_not_search_zero), message());
		icon.performClick();
		click(R.id.cheat_menu_search_btn);
		// A plain value search for 500 matches cells 3 and 9, and the daemon reports
		// onValueChanged 2.
		enter(R.id.value_query_edit_text, "500");
		WebJobs.await(() -> "Found: 2".equals(ShadowToast.getTextOfLatestToast()));

		// BASE + 12 is cell 3. With it raised to 501, a "bigger" filter against the snapshot from
		// the previous search keeps only cell 3 (501 > 500), while cell 9 stays at 500, which
		// gives Found: 1.
		daemon.setValueAt(RootDaemon.BASE + 12, 501);
		icon.performClick();
		click(R.id.cheat_menu_search_btn);
		((CheckBox) dialog().findViewById(R.id.value_bigger_chk)).setChecked(true);
		button(AlertDialog.BUTTON_POSITIVE);
		WebJobs.await(() -> "Found: 1".equals(ShadowToast.getTextOfLatestToast()));

		icon.performClick();
		click(R.id.cheat_menu_tasks_btn);
		ListView list = (ListView) find(R.id.cheat_task_list);
		shadowOf(list).populateItems();
		// The task list shows the remaining hit at 0x1000000c with its value 501 and type i.
		assertEquals("0x1000000c  501  i", list.getItemAtPosition(0));
		shadowOf(list).performItemClick(0);
		// Editing the hit sends a write to the daemon. The test waits for cell 3 to hold 999.
		enter(R.id.value_query_edit_text, "999");
		WebJobs.await(() -> daemon.valueAt(RootDaemon.BASE + 12) == 999);

		// cancelling the filter asks first; yes ends the search
		icon.performClick();
		click(R.id.cheat_menu_search_btn);
		// The negative button on a filtered search asks for confirmation first, and the positive
		// answer makes the daemon run reset, which clears its hits and snapshot.
		button(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(service.getString(R.string.cancel_filt_search_confirm), message());
		button(AlertDialog.BUTTON_POSITIVE);
		// the reopened dialog searches at the decrypt level its link shows: 10^0 around 500
		daemon.setValueAt(RootDaemon.BASE + 16, 501);
		daemon.setValueAt(RootDaemon.BASE + 20, 505);
		icon.performClick();
		click(R.id.cheat_menu_search_btn);
		((CheckBox) dialog().findViewById(R.id.enable_decrypt_search_chk)).setChecked(true);
		TextView level = (TextView) dialog().findViewById(R.id.change_decrypt_search_type_link);
		assertEquals(service.getString(R.string.decrypt_lv_1), level.getText().toString());
		enter(R.id.value_query_edit_text, "500");
		WebJobs.await(() -> "Found: 2".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addAddressRefusesABadOneAndSelectsANewTask() throws Exception {
		startSession();
		click(R.id.cheat_menu_add_addr_btn);
		// 0x1000 is below BASE, so it maps to no cell in the daemon's block, and the app shows
		// addr_value_error.
		enter(R.id.mem_addr_txt, "0x1000");
		assertEquals(service.getString(R.string.addr_value_error), message());
		icon.performClick();
		click(R.id.cheat_menu_add_addr_btn);
		TextView type = (TextView) dialog().findViewById(R.id.task_type_txt);
		assertEquals("Integer:", type.getText().toString());
		// Three taps on the type link step the type from Integer: to Text:.
		dialog().findViewById(R.id.change_addr_task_type_link).performClick();
		dialog().findViewById(R.id.change_addr_task_type_link).performClick();
		dialog().findViewById(R.id.change_addr_task_type_link).performClick();
		assertEquals("Text:", type.getText().toString());
		// 0x10000010 is cell 4, which still holds 4 * 7 = 28. Read as type c it yields its low
		// byte, 28. The new task is listed first and selected.
		enter(R.id.mem_addr_txt, "0x10000010");
		ListView list = (ListView) find(R.id.cheat_task_list);
		shadowOf(list).populateItems();
		assertEquals("0x10000010  28  c", list.getItemAtPosition(0));
		assertEquals(0, list.getCheckedItemPosition());
	}

	@Test
	public void speedIsConfirmedOnceAndTheIconThenOpensItsDialog() throws Exception {
		startSession();
		// The first speed request shows timescale_warning, and the speed dialog opens only after
		// the user confirms it.
		click(R.id.cheat_menu_speed_btn);
		assertEquals(service.getString(R.string.timescale_warning), message());
		button(AlertDialog.BUTTON_POSITIVE);
		SeekBar bar = (SeekBar) dialog().findViewById(R.id.timescale_seekbar);
		bar.setProgress(80);
		// The seek bar listener is called by hand, because setProgress alone does not fire
		// onStopTrackingTouch.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		CheckBox compatible = (CheckBox) dialog().findViewById(R.id.enable_compatible_mode_chk);
		compatible.setChecked(true);
		// Checking compatible mode disables the box, and it stays disabled when the dialog is
		// opened again.
		assertFalse(compatible.isEnabled());
		button(AlertDialog.BUTTON_POSITIVE);
		// the daemon answers onStateToggled true: speed mode, the icon opens the speed dialog
		WebJobs.await(() -> {
			icon.performClick();
			return find(R.id.timescale_seekbar) != null;
		});
		assertFalse(((CheckBox) find(R.id.enable_compatible_mode_chk)).isEnabled());
		button(AlertDialog.BUTTON_NEGATIVE);
		// Dismissing the speed dialog returns to the main menu.
		assertTrue(find(R.id.cheat_menu_exit_btn) != null);
	}

	@Test
	public void shutterShotIsSavedAndSharedAndLeavingTheGameEndsCapture() throws Exception {
		// Every media source gets empty MediaInfo, so that ShadowMediaPlayer accepts any sound
		// played during capture.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// the main screen is paused behind the game, as on a phone
		GameCheaterActivity activity = Robolectric.buildActivity(GameCheaterActivity.class).setup().pause().get();
		startSession();
		// The icon's color while idle, kept to check that capture mode changes it and that the end
		// of capture restores it.
		int color = ((ColorDrawable) icon.getBackground()).getColor();
		click(R.id.cheat_menu_screenshot_btn);
		assertNotEquals(color, ((ColorDrawable) icon.getBackground()).getColor());
		icon.performClick();
		WebJobs.await(() -> find(R.id.save_as_link) != null);
		click(R.id.save_as_link);
		// The saved file's path is whatever follows the save_done text in the message. The
		// daemon's shot command writes a 32x48 PNG to that path.
		String saved = message().substring(service.getString(R.string.save_done).length());
		assertTrue(saved.endsWith(".png") && saved.contains("/gamecheater/"));
		WebJobs.await(() -> new File(saved).exists());
		button(AlertDialog.BUTTON_POSITIVE);
		icon.performClick();
		WebJobs.await(() -> find(R.id.share_weibo_link) != null);
		click(R.id.share_weibo_link);
		// The share request is started from the paused activity. The test unwraps
		// Intent.EXTRA_INTENT to reach the inner share intent.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(service.getString(R.string.screenshot_share_1) + GAME + service.getString(R.string.screenshot_share_2),
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		// After sharing, capture has ended and the icon shows its idle color again.
		assertEquals(color, ((ColorDrawable) icon.getBackground()).getColor());

		icon.performClick();
		click(R.id.cheat_menu_screenshot_btn);
		// A new capture ends once the daemon reports some other app in front.
		daemon.setFront(77, "com.example.other");
		WebJobs.await(() -> color == ((ColorDrawable) icon.getBackground()).getColor());
	}

	@Test
	public void searchTipIsFetchedAndABetterOneUploaded() throws Exception {
		// The backend is stopped and started again only after tips.properties exists in its
		// folder.
		web.stop();
		FileWriter out = new FileWriter(new File(dir.getRoot(), "tips.properties"));
		out.write(GAME + "=Gold sits near 500\n");
		out.close();
		web = WebJobs.start(service, dir.getRoot());
		startSession();
		click(R.id.cheat_menu_search_btn);
		TextView tip = (TextView) dialog().findViewById(R.id.search_tip_link);
		tip.performClick();
		WebJobs.await(() -> tip.getText().toString().contains("Gold sits near 500"));
		dialog().findViewById(R.id.update_search_tip_link).performClick();
		((TextView) shadowOf(dialog()).getView()).setText("Try 500, then 501");
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(service.getString(R.string.search_tip_commit), message());
		WebJobs.await(() -> web.received("update_search_tip.php").size() == 1);
		// The upload request has to carry the edited text under the tip parameter.
		assertEquals("Try 500, then 501", web.received("update_search_tip.php").get(0).get("tip"));
		// the fetched tip was stored, so the next search shows it at once
		icon.performClick();
		click(R.id.cheat_menu_search_btn);
		assertTrue(((TextView) dialog().findViewById(R.id.search_tip_link)).getText().toString().contains("500"));
	}
}
