package com.zalrira.gamecheater.ui;

import android.view.WindowManager;

/**
 * Adds, updates and removes views in a WindowManager, updating each ViewAttachState flag to match.
 */
final class WindowViewManager {
    private WindowManager windowManager;

    public WindowViewManager(WindowManager manager) {
        windowManager = manager;
    }

    /**
     * Views not marked attached are skipped, so repeated removal calls have no effect.
     */
    public final void removeWindowView(ViewAttachState state) {
        if (state.isAttached()) {
            windowManager.removeView(state.getView());
            state.setAttached(false);
        }
    }

    /**
     * The flag is set only after addView returns, so an exception from addView leaves it false.
     */
    public final void addWindowView(ViewAttachState state, WindowManager.LayoutParams params) {
        windowManager.addView(state.getView(), params);
        state.setAttached(true);
    }

    /**
     * The attached flag is left unchanged here.
     */
    public final void updateWindowView(ViewAttachState state, WindowManager.LayoutParams params) {
        windowManager.updateViewLayout(state.getView(), params);
    }
}
