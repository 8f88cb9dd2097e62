package com.zalrira.gamecheater;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrira.gamecheater.engine.CheatController;
import com.zalrira.gamecheater.ui.CheatEngine;

/**
 * Runs while cheating is on: the ongoing notification, the float icon and the controller's
 * two channels to the root daemon. The session (engine) is made on the first startCheating event.
 */
public class GameCheatService extends Service {
	private static boolean running;
	CheatEngine engine;
	FloatWindowManager floatWindow;
	ServiceNotifier notifier;
	GameCheatServiceStatusCallback listener;
	CheatController controller;
	boolean cheating;
	boolean keepAlive;

	public static boolean isRunning() {
		return running;
	}

	public GameCheaterActivity getActivity() {
		return GameCheaterApplication.getInstance().getActivity();
	}

	public CheatController getController() {
		return controller;
	}

	/** Clears the last search before a new one. */
	public void prepareSearch() {
		controller.resetSearch();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		notifier = new ServiceNotifier(this);
		notifier.show();
		floatWindow = new FloatWindowManager(this);
		listener = new GameCheatServiceStatusCallback(this);
		controller = new CheatController(this, new GameCheatServiceControlCallback(this),
				new GameCheatServiceStateListener(this));
		controller.start();
	}

	@Override
	public void onDestroy() {
		if (engine != null) {
			engine.stop();
		}
		floatWindow.hideFloat();
		controller.close();
		notifier.hide();
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) { return null; }
}
