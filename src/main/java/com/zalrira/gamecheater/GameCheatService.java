package com.zalrira.gamecheater;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrira.gamecheater.engine.CheatController;
import com.zalrira.gamecheater.ui.CheatEngine;

/** TODO(skeleton) */
public class GameCheatService extends Service {
	CheatEngine engine;
	FloatWindowManager hub;
	ServiceNotifier notifier;
	GameCheatServiceStatusCallback listener;
	CheatController controller;
	boolean cheating;
	boolean keepAlive;
	public static boolean isRunning() { return false; }
	public GameCheaterActivity getActivity() { return null; }
	public CheatController getController() { return controller; }
	public void prepareSearch() { }
	@Override
	public IBinder onBind(Intent intent) { return null; }
}
