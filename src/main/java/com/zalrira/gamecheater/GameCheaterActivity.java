package com.zalrira.gamecheater;

import android.widget.Button;
import android.widget.TabHost;

/** TODO(skeleton) */
public class GameCheaterActivity extends ActivityBase {
	TabHost tabHost;
	Button cheatButton;
	Button courseButton;
	Button bbsButton;
	Button moreButton;
	public void startCheating() { }
	public void stopCheating() { }
	public void setCheatEnabled(boolean enabled) { }
	public void setPanelVisible(boolean visible) { }
	public void setPanelState(boolean shown) { }
	public void performPanelAction() { }
	public void refreshPanel() { }
	public void resetPanel() { }
}
