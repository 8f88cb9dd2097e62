package com.zalrira.gamecheater.ui;

import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.BitmapCallback;
import com.zalrira.gamecheater.util.FileCopyTask;

/**
 * Receives the BitmapTask outcome for ScreenshotDialog. Success clears the saving flag and resumes
 * paused file copies. Failure clears the flag, shows an error and ends the capture session.
 */
final class ScreenshotTaskCallback implements BitmapCallback {

    final ScreenshotDialog owner;

    ScreenshotTaskCallback(ScreenshotDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onSaved(long id) {
        owner.saving = false;
        FileCopyTask.setPaused(false);
    }

    @Override
    public void onFailed() {
        owner.saving = false;
        owner.host.showMessage(R.string.screen_shot_err2);
        owner.reset();
    }

}
