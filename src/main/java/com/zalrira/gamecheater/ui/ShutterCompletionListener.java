package com.zalrira.gamecheater.ui;

import android.media.MediaPlayer;

/**
 * Completion listener for the shutter sound player created in ScreenshotDialog.onShutter; its
 * handler takes no action.
 */
final class ShutterCompletionListener implements MediaPlayer.OnCompletionListener {

    final ScreenshotDialog owner;

    ShutterCompletionListener(ScreenshotDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
    }

}
