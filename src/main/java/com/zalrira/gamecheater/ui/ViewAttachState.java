package com.zalrira.gamecheater.ui;

import android.view.View;

/**
 * Pairs a view with a flag saying whether it is currently added to the window manager;
 * WindowViewManager keeps the flag in step.
 */
final class ViewAttachState {
    private View view;
    private boolean attached;

    public ViewAttachState(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isAttached() {
        return attached;
    }
}
