package com.zalrira.gamecheater.engine;

/**
 * The events that the root daemon sends; each line names one of these methods and its arguments.
 */
public interface GameCheatControl {
	void onPauseRequested();
	void onResumeRequested();
	void onStopRequested();
	void onServiceDisabled();
	void startCheating(int pid, String appName, boolean patched);
	void onPanelShown();
	void onPanelHidden();
	void onPanelAction();
	void onPanelRefresh();
	void onStateToggled(boolean state);
	void onFlagToggled(boolean flag);
	void onIdleA();
	void onIdleB();
	void onIdleC();
	void onCheatToggled(boolean enabled);
	void onRequestShow();
	void onPanelDismissed();
	void onPanelIndexChanged(int index);
	void onValueChanged(int value);
	void onLevelChanged(int level);
	void onRegionChanged(int left, int top);
	void onSpeedChanged(int interval);
	void onReset();
	void onDismissAll();
}
