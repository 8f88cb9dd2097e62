/*
 * Keeps one 48 dp square view as a phone-type, non-focusable overlay anchored at the top left. The
 * shown flag makes each add and remove happen once, so repeated show or hide calls are harmless.
 * Every lifecycle callback shows the view except onStopped, which hides it, and onSessionEnded
 * also restores the idle colour. The constructor stores itself in a static field so
 * hideFloatView() can remove the latest view without a reference.
 */
package com.zalrira.gamecheater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.zalrira.gamecheater.engine.CheatController;
import com.zalrira.gamecheater.engine.GameCheatControl;

/**
 * The float icon over other apps. With no session its tap starts one on the app in front; in a
 * session the tap goes to the engine (menu, speed dialog or shutter, by mode).
 */
public final class FloatWindowManager implements View.OnClickListener {
	private static final int ICON_COLOR = Color.rgb(0x33, 0x99, 0x33);
	private static final int CAPTURE_COLOR = Color.rgb(0xcc, 0x33, 0x33);

	private boolean shown;
	private View floatView;
	private WindowManager windowManager;
	private final WindowManager.LayoutParams params;
	private final GameCheatService service;
	private final GameCheatControl control;

	/**
	 * Replaced by each new manager, so hideFloatView acts on the most recently built one.
	 */
	private static FloatWindowManager instance = null;

	public FloatWindowManager(GameCheatService service) {
		this.service = service;
		control = new GameCheatServiceControlCallback(service);
		windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		floatView = new View(service);
		floatView.setBackgroundColor(ICON_COLOR);
		floatView.setOnClickListener(this);
		// 48 dp in pixels, truncated. Density 2.75 gives 132 px.
		int size = (int) (48 * service.getResources().getDisplayMetrics().density);
		// FLAG_NOT_FOCUSABLE lets the icon take taps while key input keeps going to the app
		// beneath.
		params = new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Top-left gravity makes moveTo's left and top plain offsets from the screen corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		instance = this;
	}

	/** The daemon answers: show the icon. */
	public void onStateReady() {
		showFloat();
	}

	public void onSessionStarted() {
		showFloat();
	}

	public void onSessionEnded() {
		setCaptureMode(false);
		showFloat();
	}

	public void onStopped() {
		hideFloat();
	}

	public void onEnabled() {
		showFloat();
	}

	/** While capturing, the icon is the shutter and shows so. */
	public void setCaptureMode(boolean capture) {
		floatView.setBackgroundColor(capture ? CAPTURE_COLOR : ICON_COLOR);
	}

	public void showFloat() {
		if (!shown) {
			windowManager.addView(floatView, params);
			shown = true;
		}
	}

	public void hideFloat() {
		if (shown) {
			windowManager.removeView(floatView);
			shown = false;
		}
	}

	public boolean isRotated() {
		int rotation = windowManager.getDefaultDisplay().getRotation();
		// True in the two landscape rotations.
		return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
	}

	public void moveTo(int left, int top) {
		params.x = left;
		params.y = top;
		if (shown) {
			// A move while hidden only updates params, and that position applies when showFloat
			// adds the view again.
			windowManager.updateViewLayout(floatView, params);
		}
	}

	@Override
	public void onClick(View view) {
		if (!service.cheating) {
			CheatController controller = service.getController();
			// The foreground app's pid and name are passed with patched false. startCheating
			// rejects pid -1 with a toast.
			int pid = controller.getTopPid();
			control.startCheating(pid, controller.getTopName(), false);
		} else {
			service.engine.onFloatClick();
		}
	}

	public static void hideFloatView() {
		if (instance == null) {
			return;
		}
		FloatWindowManager m = instance;
		if (m.shown) {
			m.windowManager.removeView(m.floatView);
			m.shown = false;
		}
	}
}
