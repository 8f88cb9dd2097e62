/*
 * Starts a report-only task through a silent UpdateHandler, but only when the network is available
 * and DeviceInfo reports root; otherwise it does nothing.
 */
package com.zalrira.gamecheater.update;

import android.content.Context;

import com.zalrira.gamecheater.net.NetworkUtil;
import com.zalrira.gamecheater.util.DeviceInfo;

public final class ReportLauncher {
    private Context context;

    public ReportLauncher(Context context) {
        this.context = context;
    }

    public final void launch() {
        if (NetworkUtil.isNetworkAvailable(this.context) && new DeviceInfo(this.context).isRootDetected()) {
            new UpdateHandler(this.context, true).startReport();
        }
    }
}
