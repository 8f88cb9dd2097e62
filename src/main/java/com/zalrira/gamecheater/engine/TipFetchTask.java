/*
 * Fetches a search tip for one package from the server on a background thread and reports it to a
 * TipListener on the UI thread. The request carries the package name and an eight-character
 * signature taken from the MD5 of the reversed name, wrapped by AppUtils.buildQueryParams into a
 * single param query value. In a 200 reply that contains ok: or error:, the text after that marker
 * becomes the tip, and only ok: replies are saved to the local TipDatabase. The fields tip and
 * failed are written in the background and read in onPostExecute.
 */
package com.zalrira.gamecheater.engine;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.net.HttpDownloader;
import com.zalrira.gamecheater.net.HttpResult;
import com.zalrira.gamecheater.util.Md5Util;

import java.io.IOException;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;

/**
 * 请求搜索提示 异步类
 */
final class TipFetchTask extends AsyncTask {

    private Context context;
    private String tip = null;
    private TipListener listener;
    /**
     * Set on I/O or protocol errors and on any non-200 status; it stays false when the body has no
     * marker, so the listener then gets onTip(null).
     */
    private boolean failed;

    public TipFetchTask(Context context, TipListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String fetchTip(String packageName) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            // Reverses the package name before hashing, so "com.a.b" becomes "b.a.moc".
            String sign = sb.reverse().toString();
            sign = (new Md5Util()).getMd5(sign);
            // Takes digest characters 8 through 15, eight in all, so the digest must be at least
            // 16 characters long.
            String signature16 = sign.substring(8, 16);

            StringBuilder appendParams = new StringBuilder();
            appendParams.append("pkg=");
            appendParams.append(packageName);
            appendParams.append("&");
            appendParams.append("signature=");
            appendParams.append(signature16);

            // 基本参数
            String baseParams = AppUtils.buildQueryParams(context, appendParams.toString());


            StringBuilder url = new StringBuilder();
            url.append(AppUtils.getDataRootDir(context));
            url.append("/");
            url.append("search_tip.php");

            StringBuilder params = new StringBuilder();
            params.append("?");
            params.append("param");
            params.append("=");
            params.append(baseParams);

            StringBuilder finalUrl = new StringBuilder();
            finalUrl.append(url);
            finalUrl.append(params);

            // Blocking request; it runs inside doInBackground, so it stays off the UI thread.
            HttpResult httpResult = HttpDownloader.fetchText(finalUrl.toString());

            int status = httpResult.statusCode;
            if (status == HttpStatus.SC_OK) {

                String result = httpResult.body;

                int successPos = result.indexOf("ok:");
                int errorPos = result.indexOf("error:");

                String prefix = null;
                int pos = 0;

                // ok: wins when both markers appear; without ok:, the error: position is used, and
                // that may itself be -1.
                if (successPos == -1) {
                    pos = errorPos;
                    prefix = "error:";

                } else {
                    pos = successPos;
                    prefix = "ok:";
                }

                // Text before the marker is dropped: body "xok:Use item" gives "Use item", and a
                // body with neither marker gives null.
                tip = (pos == -1) ? null : result.substring(pos + prefix.length());

                if (this.tip != null) {
                    // Error replies still reach the listener but are never cached.
                    if (httpResult.body.indexOf("ok:") != -1) {
                        TipDatabase tipDatabase = new TipDatabase(context, "search_tip.db");
                        tipDatabase.saveTip(packageName, tip);
                    }
                }

            } else {
                // Thrown only so the IOException handler below marks the task as failed.
                throw (new IOException("http response status code:" + status));
            }
        } catch (ClientProtocolException ex) {
            failed = true;
        } catch (IOException ex) {
            failed = true;
        }

        // The tip travels through the field, not through the return value, which is always null.
        return null;
    }

    @Override
    protected final Object doInBackground(Object...args) {
        // The execute argument must be a String[] holding the package name first, as TipManager
        // builds it.
        return fetchTip(((String[]) args)[0]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Runs on the UI thread after doInBackground, and exactly one listener callback fires per
        // task.
        if (failed) {
            listener.onFailure();
        } else {
            listener.onTip(tip);
        }
    }
}
