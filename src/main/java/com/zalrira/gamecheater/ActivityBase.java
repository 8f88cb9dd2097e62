package com.zalrira.gamecheater;

import android.app.Activity;
import android.os.Bundle;

/**
 * Every screen is on ActivityStack while it lives, and tells GameCheaterApplication when it comes
 * to the front and when it leaves it.
 */
public class ActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameCheaterApplication.getInstance().setFront(this);
	}

	@Override
	protected void onPause() {
		GameCheaterApplication app = GameCheaterApplication.getInstance();
		if (app.getContext() == this) {
			app.setFront(null);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
