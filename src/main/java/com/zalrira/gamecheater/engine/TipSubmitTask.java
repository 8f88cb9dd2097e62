/*
 * Uploads a search tip for one game package off the main thread: doInBackground builds the query,
 * sends it to update_search_tip.php under the data root and drops the reply, and an IOException
 * ends it silently.
 */
package com.zalrira.gamecheater.engine;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.net.HttpDownloader;

import java.io.IOException;

/**
 * 上传搜索提示 异步类
 */
final class TipSubmitTask extends AsyncTask {

    private Context context;
    private String app;
    private String tip;

    TipSubmitTask(Context context, String app, String tip) {
        this.context = context;
        this.app = app;
        this.tip = tip;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        try {
            // Only the tip is URL-encoded; the package name goes in as it stands.
            String params = "pkg=" + app + "&tip=" + AppUtils.urlEncode(tip);
            HttpDownloader.fetchText(AppUtils.getDataRootDir(context) + "/update_search_tip.php?param="
                    + AppUtils.buildQueryParams(context, params));
        } catch (IOException ex) {
        }
        return null;
    }
}
