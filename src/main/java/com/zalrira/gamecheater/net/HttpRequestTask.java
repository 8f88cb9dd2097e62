/*
 * Runs one HTTP GET and reports the result either by posting a message to a Handler or by calling
 * a DownloadListener directly. The whole response body is read as a string and delivered as
 * success for status 200 and as an error for any other status. An I/O failure delivers the
 * exception text as the error. A cancel flag set from another thread turns any result into an
 * error.
 */
package com.zalrira.gamecheater.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrira.gamecheater.AppUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 异步请求
 */
final class HttpRequestTask implements Runnable {

    private Handler handler;
    private DownloadListener listener;
    private HttpClient client;
    private String url;
    /**
     * volatile because cancel is called from a different thread than run.
     */
    private volatile boolean cancelled;
    private boolean useHandler;

    public HttpRequestTask(String url,
                           Handler handler, DownloadListener listener, boolean useHandler) {
        this.url = url;
        this.handler = handler;
        this.listener = listener;
        this.useHandler = useHandler;
        this.client = HttpClients.getHttpClient();
    }

    private void notifyResult(int error, String message) {
        if (this.cancelled) {
            // Cancellation overrides the outcome, so even a 200 body goes out as an error.
            error = 2;
        }

        if (useHandler) {
            Message msg = handler.obtainMessage();
            // Any nonzero code, 1 or 2, maps to the err key.
            Bundle b = error == 0 ? AppUtils.makeBundle("ok", message) : AppUtils.makeBundle("err", message);

            msg.setData(b);
            handler.sendMessage(msg);

        } else if (listener != null) {
            if (error == 0) {
                listener.onSuccess(message);
            } else {
                listener.onError(message);
            }
        }
    }


    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void run() {
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();

            // The body is read before the status check, so error bodies are reported too.
            String body = EntityUtils.toString(entity);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                notifyResult(0, body);
            } else {
                notifyResult(1, body);
            }

        } catch (IOException ex) {
            notifyResult(1, ex.toString());
        }
    }
}
