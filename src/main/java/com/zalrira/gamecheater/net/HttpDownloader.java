/*
 * Performs HTTP downloads in two ways. The static downloadFile streams a response into a .tmp file
 * beside the target, reports progress, polls a listener for cancellation, and renames the file to
 * the target only on a 200 status; fetchText reads a whole response body as UTF-8 text. An
 * instance runs one HttpRequestTask on a new thread and, as an Android Handler, receives the
 * task's result message and forwards it to its own listener. It also implements DownloadListener
 * by passing each call on to that listener.
 */
package com.zalrira.gamecheater.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrira.gamecheater.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class HttpDownloader extends Handler implements DownloadListener {

    private Thread thread;
    private Context context;
    private HttpRequestTask task;
    private boolean cancelled = false;
    /**
     * Always true as set by the constructor, so start runs the task on its own thread and results
     * arrive through handleMessage.
     */
    private boolean async;
    private DownloadListener listener;

    //
    // 同步下载文件
    //
    public static int downloadFile(
            String url, String localfile, int size, DownloadListener listener) throws IOException {
        try {
            // 长度匹配，返回完成
            if (AppUtils.isFileOfSize(localfile, size)) {
                return HttpStatus.SC_OK;
            }

            // 执行http请求
            HttpClient httpClient = HttpClients.getHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            int status = response.getStatusLine().getStatusCode();
            InputStream is = response.getEntity().getContent();

            // 先下载到临时文件
            localfile += ".tmp";

            // 监测本地目录存在，如果不存在请创建
            AppUtils.ensureParentDir(localfile);

            // 建立文件输出流
            OutputStream os;
            int total = 0;
            int downloaded = 0;
            // total stays 0 when the server sends no Content-Length, so listeners must handle a
            // zero total.
            Header contentLength = response.getFirstHeader("Content-Length");

            if (contentLength != null) {
                total = Integer.parseInt(contentLength.getValue());
            }

            os = new FileOutputStream(localfile);

            byte buf[] = new byte[2048];

            while (true) {
                // 用户取消下载
                if (listener != null && listener.isCancelled()) {
                    // 999 is not an HTTP code, so a cancelled download never counts as 200, is
                    // never renamed, and callers receive 999.
                    status = 999;
                    break;
                }
                int n = is.read(buf);
                // read returns -1 at the end of the stream; a 0 is also treated as the end.
                if (n <= 0) {
                    break;
                }
                os.write(buf, 0, n);
                downloaded += n;
                if (listener != null) {
                    // downloaded is cumulative, so three full reads report 2048, 4096 and 6144
                    // against the same total.
                    listener.onProgress(downloaded, total);
                }
            }

            // 关闭流
            os.close();
            is.close();

            // 未取消下载，且服务器返回200
            if (status == HttpStatus.SC_OK) {
                // 重命名文件
                AppUtils.moveFile(localfile, localfile.substring(0, localfile.length() - 4));
            }

            // Non-200 statuses are returned, not thrown; only I/O and protocol errors propagate.
            return status;
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (ClientProtocolException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Reads the body whatever the status, and the caller checks statusCode.
     */
    public static HttpResult fetchText(String url) throws IOException {
        try {
            // 执行http请求
            HttpClient httpClient = HttpClients.getHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            HttpResult result = new HttpResult();
            result.statusCode = response.getStatusLine().getStatusCode();
            InputStream is = response.getEntity().getContent();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte buf[] = new byte[1024];

            // The loop ends at the first read that returns 0 or -1.
            for (int n = 0; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }

            // The body is decoded as UTF-8 whatever charset the response declares.
            result.body = out.toString("UTF-8");
            out.close();
            is.close();

            return result;
        } catch (ClientProtocolException e) {
            throw e;
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * The default Handler constructor binds to the constructing thread's Looper, so results are
     * delivered on that thread.
     */
    public HttpDownloader(Context c, DownloadListener listener) {
        context = c;
        async = true;
        this.listener = listener;
    }

    /**
     * Only flags the running task; the request is not aborted, and the task still reports, now as
     * an error.
     */
    public final void cancel() {
        if (async) {
            if (task != null) {
                task.cancel();
            }
        }
    }

    @Override
    public final void onProgress(int downloaded, int total) {
        if (listener != null) {
            listener.onProgress(downloaded, total);
        }
    }

    @Override
    public final void onSuccess(String message) {
        if (listener != null) {
            listener.onSuccess(message);
        }
    }

    @Override
    public final void onError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public final boolean isCancelled() {
        // With no listener, the download is never considered cancelled.
        return listener != null ? listener.isCancelled() : false;
    }


    //
    // 异步下载文件
    //
    public final void start(String url) {
        if (AppUtils.isDisabled()) {
        }

        // The task gets this object both as Handler and as listener; with async true it posts
        // messages instead of calling the listener.
        task = new HttpRequestTask(url, this, this, async);
        if (async) {
            thread = new Thread(task);
            thread.start();
        } else {
            task.run();
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (listener != null) {
            Bundle bundle = msg.getData();
            // The task's bundle carries the message under ok on success and under err on failure,
            // so one callback runs per message.
            String okMsg = AppUtils.getBundleString(bundle, "ok");
            String errorMsg = AppUtils.getBundleString(bundle, "err");

            if (okMsg != null) {
                listener.onSuccess(okMsg);
            }
            if (errorMsg != null) {
                listener.onError(errorMsg);
            }
        }
    }
}
