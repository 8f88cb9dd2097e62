package com.zalrira.gamecheater;

import android.app.Application;
import android.content.Context;

/** TODO(skeleton) */
public class GameCheaterApplication extends Application {
	public static GameCheaterApplication getInstance() { return null; }
	public Context getContext() { return null; }
	public GameCheaterActivity getActivity() { return null; }
}
