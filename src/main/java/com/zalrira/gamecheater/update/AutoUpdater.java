/*
 * Runs the update check at most once per whole-day number (seconds divided by 86400). When the
 * network is up, it reads the last check time, in seconds, from auto_update.ini. If the day
 * differs, it writes the current time back and starts a silent UpdateHandler check. An IOException
 * while reading the stored time skips the check.
 */
package com.zalrira.gamecheater.update;

import android.content.Context;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.net.NetworkUtil;
import com.zalrira.gamecheater.util.IniConfig;

import java.io.IOException;

public final class AutoUpdater {
    private long now;
    /**
     * Stays 0 when the file or key is missing, which gives day 0, so a first run almost always
     * finds a different day and checks.
     */
    private long lastUpdate;
    private boolean failed;
    private Context context;

    public AutoUpdater(Context context) {
        this.context = context;
    }

    public final void checkUpdate() {
        if (NetworkUtil.isNetworkAvailable(this.context)) {
            try {
                String filePath = AppUtils.getInternalPath(this.context, "auto_update.ini");
                if (AppUtils.fileExists(filePath)) {
                    String value = new IniConfig(filePath, true).getValue("update", "last_update");
                    if (value != null) {
                        this.lastUpdate = Long.parseLong(value);
                    }
                }
            } catch (IOException e) {
                this.failed = true;
            }
            if (!this.failed) {
                this.now = AppUtils.currentTimeSeconds();
                // Only check for updates once per day
                if ((this.now / 3600 / 24) == ((this.lastUpdate / 3600) / 24)) {
                    AppUtils.isDisabled();
                } else {
                    IniConfig config = new IniConfig(AppUtils.getInternalPath(this.context, "auto_update.ini"), false);
                    // The time is stored before the check starts, so a check that later fails
                    // still counts for today; a failed save is ignored.
                    config.setValue("update", "last_update", String.valueOf(this.now));
                    try {
                        config.save();
                    } catch (IOException e) {
                    }
                    new UpdateHandler(this.context, true).startUpdate();
                }
            }
        }
    }
}
