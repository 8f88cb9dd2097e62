package com.zalrira.gamecheater;

import android.view.View;
import android.view.WindowManager;

public final class FloatWindowManager {
	private boolean shown;
	private View floatView;
	private WindowManager windowManager;

	private static FloatWindowManager instance = null;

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
