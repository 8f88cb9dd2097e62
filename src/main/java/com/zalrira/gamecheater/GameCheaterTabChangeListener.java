/*
 * Receives TabHost tab changes and takes no action; tabs are selected by index in
 * GameCheaterTabListener.
 */
package com.zalrira.gamecheater;

import android.widget.TabHost;

final class GameCheaterTabChangeListener implements TabHost.OnTabChangeListener {

	final GameCheaterActivity activity;


	GameCheaterTabChangeListener(GameCheaterActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onTabChanged(String tabId) {
	}

}
