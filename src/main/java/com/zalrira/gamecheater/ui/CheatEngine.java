package com.zalrira.gamecheater.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.FloatWindowManager;
import com.zalrira.gamecheater.GameCheatService;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.engine.CheatController;
import com.zalrira.gamecheater.engine.TaskEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The cheat session over one game, and the CheatHost of its dialogs. start checks the game, makes
 * a non-member wait through AdDialog, then opens the main menu: an overlay view with one entry per
 * dialog (search, tasks, add address, speed, screenshot, exit). Mode 0 is plain, 5 speed, 6
 * capture; a tap on the float icon opens the menu, the speed dialog or is the shutter, by mode.
 * Search status 0 means no search, 1 a plain and 2 a decrypt search.
 */
public final class CheatEngine implements CheatHost, DialogOwner, DialogManager, IntCallback,
		ValueQueryCallback, View.OnClickListener, AdapterView.OnItemClickListener,
		DialogInterface.OnDismissListener {
	/** While a search has at most this many hits, the task list shows them too. */
	private static final int MAX_LISTED_HITS = 10;

	private Context context;
	private GameCheatService service;
	private FloatWindowManager floatWindow;
	private Callback listener;
	private GameTask currentTask;
	private GameFile gameFile;
	private Marker searchingTask;
	private int searchStatus;
	private int hitCount = -1;
	private int mode;

	private AdDialog adDialog;
	private NormalSearchFilterDialog filterDialog;
	private AddAddressDialog addDialog;
	private TimescaleSettingsDialog speedDialog;
	private ScreenshotDialog shotDialog;
	private ValueQueryDialog valueDialog;

	/** Every dialog of the session now open; hidden holds those that pause hid. */
	private List windows = new ArrayList();
	private List hidden = new ArrayList();

	private WindowViewManager windowViews;
	private ViewAttachState menuState;
	private ViewAttachState taskListState;
	private boolean menuWasShown;
	private boolean taskListWasShown;
	private TextView menuStatus;
	private ListView taskListView;
	private List entries = new ArrayList();
	private int selected = -1;
	private TaskEntry editEntry;

	public CheatEngine(Context context, GameCheatService service, FloatWindowManager floatWindow) {
		this.context = context;
		this.service = service;
		this.floatWindow = floatWindow;
		windowViews = new WindowViewManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		adDialog = new AdDialog(context, this, this, this);
		filterDialog = new NormalSearchFilterDialog(context, this, this);
		addDialog = new AddAddressDialog(context, this, this);
		speedDialog = new TimescaleSettingsDialog(context, this, this);
		shotDialog = new ScreenshotDialog(context, this, this);
		valueDialog = new ValueQueryDialog(context, this, this, this);
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	/**
	 * A game on the network or in-app-purchase list is refused, and the listener hears onCancel so
	 * that the service can start again. Otherwise a non-member waits through the ad countdown,
	 * whose end (accept) starts the session.
	 */
	public void start(int pid, String appName) {
		gameFile = new GameFile(appName);
		currentTask = new GameTask(pid, getLabel(appName), appName);
		mode = 0;
		searchStatus = 0;
		hitCount = -1;
		GameFileChecker checker = new GameFileChecker(this);
		if (checker.isNetworkGame(appName)) {
			checker.showNetworkNotSupported();
		} else if (checker.isInnerGame(appName)) {
			checker.showNotEditable();
		} else if (!checker.isMember()) {
			adDialog.showDialog();
			return;
		} else {
			accept(0);
			return;
		}
		currentTask = null;
		listener.onCancel();
	}

	private String getLabel(String appName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(appName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return appName;
		}
	}

	/** The end of the ad countdown: the session starts, unless it was stopped meanwhile. */
	@Override
	public void accept(int resultCode) {
		if (currentTask == null) {
			return;
		}
		listener.onConfirm();
		showMainMenu();
	}

	public void pause() {
		hidden.clear();
		for (int i = 0; i < windows.size(); i++) {
			Dialog dialog = (Dialog) windows.get(i);
			if (dialog.isShowing()) {
				dialog.hide();
				hidden.add(dialog);
			}
		}
		menuWasShown = menuState != null && menuState.isAttached();
		taskListWasShown = taskListState != null && taskListState.isAttached();
		closeViews();
	}

	public void resume() {
		// one dismissed meanwhile has left windows and stays closed
		for (int i = 0; i < hidden.size(); i++) {
			Dialog dialog = (Dialog) hidden.get(i);
			if (windows.contains(dialog)) {
				dialog.show();
			}
		}
		hidden.clear();
		if (menuWasShown) {
			showMainMenu();
		}
		if (taskListWasShown) {
			showTaskList();
		}
		menuWasShown = false;
		taskListWasShown = false;
	}

	public void stop() {
		close();
		shotDialog.reset();
		SearchInputDialog.clearPending();
		currentTask = null;
		searchStatus = 0;
		hitCount = -1;
		listener.onCancel();
	}

	/** Opens menu entry index: search, tasks, add address, speed, screenshot, exit. */
	public void openMenuEntry(int index) {
		closeViews();
		if (index == 0) {
			if (isSearching()) {
				filterDialog.show();
			} else {
				// built anew each time, so its decrypt level is the one its link shows
				new SearchValueDialog(context, this, this).show();
			}
		} else if (index == 1) {
			getController().listTasks();
			refreshTaskList();
			showTaskList();
		} else if (index == 2) {
			addDialog.show();
		} else if (index == 3) {
			speedDialog.requestConfirm();
		} else if (index == 4) {
			shotDialog.startCapture();
		} else if (index == 5) {
			exitCheat();
		}
	}

	/** The hit count of the last search or filter. */
	public void setHitCount(int value) {
		hitCount = value;
		AppUtils.showToast(context, AppUtils.getString(context, R.string.cheat_hits) + value);
		refresh();
	}

	public void moveFloatWindow(int left, int top) {
		floatWindow.moveTo(left, top);
	}

	/** 0 is normal speed again; any other value means the speed mode is on. */
	public void setSpeed(int interval) {
		if (interval == 0) {
			speedDialog.resetTimescale();
		} else {
			setMode(5);
		}
	}

	public void onTimescaleResult(boolean success) {
		speedDialog.onTimescaleResult(success);
	}

	public void onCaptureResult(boolean success) {
		shotDialog.onCaptureResult(success);
	}

	/** A tap on the float icon during a session. */
	public void onFloatClick() {
		if (mode == 5) {
			speedDialog.requestConfirm();
		} else if (mode == 6) {
			shotDialog.onShutter();
		} else if (menuState != null && menuState.isAttached()) {
			windowViews.removeWindowView(menuState);
		} else {
			showMainMenu();
		}
	}

	// region CheatHost

	public GameCheatService getService() {
		return service;
	}

	public GameFile getGameFile() {
		return gameFile;
	}

	public Context getContext() {
		return context;
	}

	public void showAlert(int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(AppUtils.getString(context, R.string.app_name));
		builder.setMessage(AppUtils.getString(context, msgId));
		builder.setPositiveButton(AppUtils.getString(context, R.string.ok), null);
		showWindow(builder.create());
	}

	public void showMessage(int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(AppUtils.getString(context, msgId));
		builder.setPositiveButton(AppUtils.getString(context, R.string.ok), null);
		showWindow(builder.create());
	}

	/** message prefills the field, prompt is its hint; OK hands the text to the callback. */
	public void showInputDialog(String title, String message, String prompt, final StringCallback callback) {
		final EditText input = new EditText(context);
		input.setText(message);
		input.setHint(prompt);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(input);
		builder.setPositiveButton(AppUtils.getString(context, R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				callback.onString(input.getText().toString());
			}
		});
		builder.setNegativeButton(AppUtils.getString(context, R.string.cancel), null);
		showWindow(builder.create());
	}

	public void showQuestion(String title, String message, String prompt, BooleanCallback callback) {
		showConfirm(title, message + "\n" + prompt, AppUtils.getString(context, R.string.yes),
				AppUtils.getString(context, R.string.no), callback);
	}

	public void showConfirm(int msgId, String positiveBtnLabel, String negativeBtnLabel,
			BooleanCallback callback) {
		showConfirm(AppUtils.getString(context, msgId), positiveBtnLabel, negativeBtnLabel, callback);
	}

	public void showConfirm(String message, String positiveBtnLabel, String negativeBtnLabel,
			BooleanCallback callback) {
		showConfirm(null, message, positiveBtnLabel, negativeBtnLabel, callback);
	}

	private void showConfirm(String title, String message, String positiveBtnLabel,
			String negativeBtnLabel, final BooleanCallback callback) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				callback.onResult(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveBtnLabel, answer);
		builder.setNegativeButton(negativeBtnLabel, answer);
		builder.setCancelable(false);
		showWindow(builder.create());
	}

	private void showWindow(Dialog dialog) {
		dialog.getWindow().setType(BaseDialog.overlayType());
		dialog.setOnDismissListener(this);
		dialog.show();
		windows.add(dialog);
	}

	public void setSearchingTask(Marker searchingTaskMarker) {
		searchingTask = searchingTaskMarker;
	}

	/** Ends the search: the daemon forgets its hits and the task list drops them. */
	public void clearSearch() {
		searchStatus = 0;
		hitCount = -1;
		getController().resetSearch();
		refresh();
	}

	public boolean isSearching() {
		return searchStatus != 0;
	}

	public CheatController getController() {
		return service.getController();
	}

	public void setSearchStatus(int status) {
		if (status == 0) {
			clearSearch();
		} else {
			searchStatus = status;
		}
	}

	/** Brings the menu's status line and the task list up to date. */
	public void refresh() {
		if (menuStatus != null) {
			String status = "";
			if (isSearching()) {
				status = (hitCount < 0) ? AppUtils.getString(context, R.string.cheat_searching)
						: AppUtils.getString(context, R.string.cheat_hits) + hitCount;
			}
			menuStatus.setText(status);
		}
		refreshTaskList();
	}

	/** Closes every window of the session. */
	public void close() {
		List open = new ArrayList(windows);
		for (int i = 0; i < open.size(); i++) {
			((Dialog) open.get(i)).dismiss();
		}
		windows.clear();
		hidden.clear();
		closeViews();
	}

	private void closeViews() {
		if (menuState != null) {
			windowViews.removeWindowView(menuState);
		}
		if (taskListState != null) {
			windowViews.removeWindowView(taskListState);
		}
	}

	/** A search or filter was sent; its hit count comes back through setValue. */
	public void onSearchStart() {
		hitCount = -1;
		closeViews();
		AppUtils.showToast(context, AppUtils.getString(context, R.string.cheat_searching));
	}

	public void exitCheat() {
		stop();
	}

	public GameTask getCurrentTask() {
		return currentTask;
	}

	public boolean hasCurrentTask() {
		return currentTask != null;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public FloatWindowManager getFloatWindow() {
		return floatWindow;
	}

	public void showMainMenu() {
		if (menuState == null) {
			View menu = LayoutInflater.from(context).inflate(R.layout.cheat_menu, null);
			menuStatus = (TextView) menu.findViewById(R.id.cheat_menu_status_txt);
			menu.findViewById(R.id.cheat_menu_search_btn).setOnClickListener(this);
			menu.findViewById(R.id.cheat_menu_tasks_btn).setOnClickListener(this);
			menu.findViewById(R.id.cheat_menu_add_addr_btn).setOnClickListener(this);
			menu.findViewById(R.id.cheat_menu_speed_btn).setOnClickListener(this);
			menu.findViewById(R.id.cheat_menu_screenshot_btn).setOnClickListener(this);
			menu.findViewById(R.id.cheat_menu_exit_btn).setOnClickListener(this);
			menuState = new ViewAttachState(menu);
		}
		refresh();
		if (!menuState.isAttached()) {
			windowViews.addWindowView(menuState, overlayParams());
		}
	}

	private WindowManager.LayoutParams overlayParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				BaseDialog.overlayType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.CENTER;
		return params;
	}

	public void resetTaskList() {
		entries.clear();
		selected = -1;
		refreshTaskList();
	}

	/** Selects entry index of the task list and shows the list. */
	public void selectTask(int index) {
		selected = index;
		showTaskList();
	}

	/** The daemon's tasks, then the hits of a search that has at most ten. */
	public void refreshTaskList() {
		if (taskListView == null) {
			return;
		}
		entries.clear();
		List tasks = getController().getTasks();
		if (tasks != null) {
			entries.addAll(tasks);
		}
		if (isSearching() && hitCount >= 0 && hitCount <= MAX_LISTED_HITS) {
			entries.addAll(getController().listResults());
		}
		List lines = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
			TaskEntry entry = (TaskEntry) entries.get(i);
			lines.add(entry.address + "  " + entry.value + "  " + entry.type);
		}
		taskListView.setAdapter(new ArrayAdapter(context,
				android.R.layout.simple_list_item_single_choice, lines));
		if (selected >= 0 && selected < entries.size()) {
			taskListView.setItemChecked(selected, true);
			taskListView.setSelection(selected);
		}
	}

	private void showTaskList() {
		if (taskListState == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.cheat_task_list, null);
			taskListView = (ListView) view.findViewById(R.id.cheat_task_list);
			taskListView.setOnItemClickListener(this);
			view.findViewById(R.id.cheat_task_close_btn).setOnClickListener(this);
			taskListState = new ViewAttachState(view);
			refreshTaskList();
		}
		if (!taskListState.isAttached()) {
			windowViews.addWindowView(taskListState, overlayParams());
		}
	}

	// endregion

	@Override
	public void onDialogShown(BaseDialog dialog) {
		windows.add(dialog.dialog);
	}

	@Override
	public void onDialogDismissed(BaseDialog dialog) {
		windows.remove(dialog.dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		windows.remove(dialog);
	}

	/** The menu's entries and the task list's close button. */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.cheat_menu_search_btn) {
			openMenuEntry(0);
		} else if (id == R.id.cheat_menu_tasks_btn) {
			openMenuEntry(1);
		} else if (id == R.id.cheat_menu_add_addr_btn) {
			openMenuEntry(2);
		} else if (id == R.id.cheat_menu_speed_btn) {
			openMenuEntry(3);
		} else if (id == R.id.cheat_menu_screenshot_btn) {
			openMenuEntry(4);
		} else if (id == R.id.cheat_menu_exit_btn) {
			openMenuEntry(5);
		} else if (id == R.id.cheat_task_close_btn) {
			windowViews.removeWindowView(taskListState);
		}
	}

	/** A tap on a task or hit asks for its new value. */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selected = position;
		editEntry = (TaskEntry) entries.get(position);
		valueDialog.show(editEntry.value, false);
	}

	/** The new value goes into the game's memory; with the box ticked it is kept as a task. */
	@Override
	public void onValueQuery(int number, boolean isNull, boolean write) {
		if (isNull) {
			return;
		}
		getController().writeValue(editEntry.address, number, editEntry.type);
		if (write) {
			getController().addAddress(editEntry.address, String.valueOf(number), editEntry.type);
		}
		getController().listTasks();
		refreshTaskList();
	}
}
