package com.zalrira.gamecheater;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Knows the activity in front (set by ActivityBase on resume and pause) and the main screen.
 */
public class GameCheaterApplication extends Application {
	private static GameCheaterApplication instance;

	private Activity front;
	private GameCheaterActivity activity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static GameCheaterApplication getInstance() {
		return instance;
	}

	/**
	 * The activity in front, else the main screen (paused behind the game), else null.
	 */
	public Context getContext() {
		return front != null ? front : activity;
	}

	public GameCheaterActivity getActivity() {
		return activity;
	}

	final void setFront(Activity front) {
		this.front = front;
	}

	final void setActivity(GameCheaterActivity activity) {
		this.activity = activity;
	}
}
