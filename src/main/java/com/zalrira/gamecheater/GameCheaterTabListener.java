/*
 * Maps the tab control's index to TabHost tags: 0 to "main", 1 to "lisense" and 2 to "more". Any
 * other index leaves the current tab as it is.
 */
package com.zalrira.gamecheater;

import com.zalrira.gamecheater.controls.TabSwitchListener;

final class GameCheaterTabListener implements TabSwitchListener {

	final GameCheaterActivity activity;

	GameCheaterTabListener(GameCheaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabIndexChanged(int index) {
		if (index == 0) {
			activity.tabHost.setCurrentTabByTag("main");
		} else if (index == 1) {
			activity.tabHost.setCurrentTabByTag("lisense");
		} else if (index == 2) {
			activity.tabHost.setCurrentTabByTag("more");
		}
	}
}
