package com.zalrira.gamecheater.ui;

import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.FileCopyCallback;

/**
 * Completion handler for the "save as" copy started by ScreenshotButtonListener. It clears the
 * dialog's saving flag and, when the destination path is null, shows a save error.
 */
final class SaveResultCallback implements FileCopyCallback {

    final ScreenshotButtonListener owner;

    SaveResultCallback(ScreenshotButtonListener listener) {
        owner = listener;
    }

    @Override
    public void onFileCopied(String destPath) {
        owner.owner.saving = false;
        if (destPath == null) {
            owner.owner.host.showMessage(R.string.save_err);
        }
    }

}
