/*
 * Implements the control interface by reading and writing GameCheatService's engine, floatWindow,
 * notifier, cheating and listener fields. startCheating creates the engine, but only the first
 * time, and then starts it for the given process. Pause, speed, hit count, search status, menu
 * index and window moves are forwarded to that engine. Cheat toggles are recorded in AppConfig
 * through setRoot.
 */
package com.zalrira.gamecheater;

import com.zalrira.gamecheater.ui.CheatEngine;
import com.zalrira.gamecheater.engine.GameCheatControl;
import com.zalrira.gamecheater.update.ReportLauncher;

/**
 * Routes control events to the service's engine, float window, notifier and activity. Most
 * handlers use engine and getActivity() without a null check, so they assume both already exist.
 */
final class GameCheatServiceControlCallback implements GameCheatControl {

	final GameCheatService service;

	GameCheatServiceControlCallback(GameCheatService service) {
		this.service = service;
	}

	@Override
	public final void onPauseRequested() {
		service.engine.pause();
	}

	@Override
	public final void onResumeRequested() {
		service.engine.resume();
	}

	@Override
	public final void onStopRequested() {
		// Stop may come before any engine exists; the float window is notified either way.
		if (service.engine != null) {
			service.engine.stop();
		}
		service.floatWindow.onStopped();
	}

	@Override
	public final void onServiceDisabled() {
		service.getActivity().setCheatEnabled(false);
		service.notifier.hide();
		new ReportLauncher(service).launch();
	}

	@Override
	public final void startCheating(int pid, String appName, boolean patched) {
		// Example: pid -1 (no foreground app) or a patched target shows the no-foreground tip, and
		// no session starts.
		if (pid == -1 || patched) {
			String disabledMessage = AppUtils.getString(service, R.string.no_foreground_app_tip);
			AppUtils.showToast(service, disabledMessage);
			return;
		}
		// Set before the engine starts, so a second request during a session is ignored here.
		if (!service.cheating) {
			service.cheating = true;
			// The engine is kept across sessions, and the listener is attached only when it is
			// created.
			if (service.engine == null) {
				service.engine = new CheatEngine(service, service, service.floatWindow);
				service.engine.setListener(service.listener);
			}
			service.engine.start(pid, appName);
		}
	}

	@Override
	public final void onPanelShown() {
		service.getActivity().setPanelState(true);
	}

	@Override
	public final void onPanelHidden() {
		service.getActivity().setPanelState(false);
	}

	@Override
	public final void onPanelAction() {
		service.getActivity().performPanelAction();
	}

	@Override
	public final void onPanelRefresh() {
		service.getActivity().refreshPanel();
	}

	@Override
	public final void onStateToggled(boolean state) {
		// Forwards the state result to the engine as a timescale result. onFlagToggled forwards
		// its result as a capture result.
		service.engine.onTimescaleResult(state);
	}

	@Override
	public final void onFlagToggled(boolean flag) {
		service.engine.onCaptureResult(flag);
	}

	@Override
	public final void onIdleA() {
	}

	@Override
	public final void onIdleB() {
	}

	@Override
	public final void onIdleC() {
	}

	@Override
	public final void onCheatToggled(boolean enabled) {
		if (enabled) {
			service.notifier.show();
			service.getActivity().setCheatEnabled(enabled);
			service.floatWindow.onEnabled();
		} else {
			service.notifier.hide();
			service.getActivity().resetPanel();
		}
		AppConfig config = AppConfig.getInstance(service);
		// Enabled stores STATE_ON (1) and disabled stores STATE_PENDING (2). setRoot saves and
		// reports only when the stored value changes.
		int state = enabled ? config.STATE_ON : config.STATE_PENDING;
		config.setRoot(state);
	}

	@Override
	public final void onRequestShow() {
		GameCheaterActivity activity = service.getActivity();
		// This is the one activity call here that checks for a missing activity first.
		if (activity != null) {
			activity.setPanelVisible(true);
		}
	}

	@Override
	public final void onPanelDismissed() {
		service.getActivity().setPanelVisible(false);
	}

	@Override
	public final void onPanelIndexChanged(int index) {
		service.engine.openMenuEntry(index);
	}

	@Override
	public final void onValueChanged(int value) {
		service.engine.setHitCount(value);
	}

	@Override
	public final void onLevelChanged(int level) {
		service.engine.setSearchStatus(level);
	}

	@Override
	public final void onRegionChanged(int left, int top) {
		service.engine.moveFloatWindow(left, top);
	}

	@Override
	public final void onSpeedChanged(int interval) {
		service.engine.setSpeed(interval);
	}

	@Override
	public final void onReset() {
		if (AppUtils.isDisabled()) {

		}
	}

	@Override
	public final void onDismissAll() {
		if (AppUtils.isDisabled()) {

		}
	}
}
