package com.zalrira.gamecheater;

import android.view.View;
import android.view.WindowManager;

public final class FloatWindowManager {
	private boolean shown;
	private View floatView;
	private WindowManager windowManager;

	private static FloatWindowManager instance = null;

	// TODO(skeleton)
	public void onStateReady() { }
	public void onSessionStarted() { }
	public void onSessionEnded() { }
	public void onStopped() { }
	public void onEnabled() { }
	public void setCaptureMode(boolean capture) { }
	public void showFloat() { }
	public void hideFloat() { }
	public boolean isRotated() { return false; }
	public void moveTo(int left, int top) { }

	public static void hideFloatView() {
		// Does nothing before any instance exists.
		if (instance == null) {
			return;
		}
		FloatWindowManager m = instance;
		// The shown flag keeps removeView from being called on a view that is not attached, which
		// would throw.
		if (m.shown) {
			m.windowManager.removeView(m.floatView);
			m.shown = false;
		}
	}
}
