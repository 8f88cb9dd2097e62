/*
 * Does the network work for updates on a worker thread and reports back to a Handler with
 * "code$payload" strings. The action string picks the job. "chk update" selects a host, reports
 * usage, downloads and parses up.ini, fetches changed side files and answers 2 or 3. "download
 * apk" needs the UpdateInfo from an earlier check on the same instance and answers 11. "report
 * only" just reports. Failures become codes 98 or 99, and after cancel() every message becomes
 * 101.
 */
package com.zalrira.gamecheater.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrira.gamecheater.AppConfig;
import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.net.DownloadListener;
import com.zalrira.gamecheater.net.HostManager;
import com.zalrira.gamecheater.net.HttpDownloader;
import com.zalrira.gamecheater.net.HttpResult;
import com.zalrira.gamecheater.util.DeviceInfo;
import com.zalrira.gamecheater.util.IniConfig;
import com.zalrira.gamecheater.util.NumberUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;

final class UpdateTask implements DownloadListener, Runnable {
    private final String sectionFiles = "files";
    private String action;
    private Context context;
    private Handler handler;
    private UpdateInfo info;
    /**
     * Filled by fetchUpdateInfo with RemoteFile entries and read by downloadFiles.
     */
    private List files;
    /**
     * Volatile because cancel() runs on the UI thread while run() and isCancelled() read it on the
     * worker.
     */
    private volatile boolean cancelled;

    public UpdateTask(Context context, String action, Handler handler) {
        this.context = context;
        this.action = action;
        this.handler = handler;
        this.files = new ArrayList();
    }

    private void sendMessage(int code, String msg) {
        // Once cancelled, any result is replaced by a bare code 101, which the handler ignores.
        if (cancelled) {
            code = 101;
            msg = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(code);
        if (msg != null) {
            sb.append('$');
            sb.append(msg);
        }
        // obtainMessage ties the message to this handler, so handleMessage runs on the handler's
        // thread rather than the worker.
        Message msgObj = this.handler.obtainMessage();
        msgObj.setData(AppUtils.makeBundle("msg", sb.toString()));
        this.handler.sendMessage(msgObj);
    }

    private void reportUsage() throws IOException {
        int statusCode;
        AppConfig config = AppConfig.getInstance(this.context);

        DeviceInfo deviceInfo = new DeviceInfo(this.context);
        // Nothing is sent for devices without root; a non-200 reply throws, which run() reports as
        // code 98, and markUpdated runs only after a 200.
        if (deviceInfo.isRootDetected()) {
            String query = deviceInfo.buildQueryString();
            HttpResult result = HttpDownloader.fetchText(AppUtils.getDataRootDir(this.context) + "/report.php?param=" + AppUtils.buildQueryParams(this.context, query));
            statusCode = result.statusCode;
            if (statusCode != HttpStatus.SC_OK) {
                throw new ClientProtocolException("svr response status  code:" + statusCode);
            }
            config.markUpdated();
        }
    }

    private void fetchUpdateInfo() throws IOException {
        IniConfig ini = new IniConfig(AppUtils.getInternalPath(this.context, "up.ini"), true);
        String sectionUpdate = "update";
        String version = ini.getValue(sectionUpdate, "version");
        String description = ini.getValue(sectionUpdate, "description");
        String url = ini.getValue(sectionUpdate, "url");
        String sizeStr = ini.getValue(sectionUpdate, "size");

        // All four update keys must be present; if any is missing, the check aborts with code 98
        // even when no newer version exists.
        if (version == null || description == null || url == null || sizeStr == null) {
            throw new ClientProtocolException("ini file blocked!");
        }

        // info is set only when the installed version sorts below the server's; for example,
        // installed 1.9 against server 1.10 gives -1, so an update is offered.
        if (compareVersions(AppUtils.getAppVersion(this.context), version) < 0) {
            this.info = new UpdateInfo();
            this.info.version = version;
            this.info.description = description;
            this.info.url = url;
            this.info.size = Integer.parseInt(sizeStr);
            this.info.available = true;
        }

        // Reads cnt, then the pairs file0/size0, file1/size1 and so on; an index lacking either
        // key is skipped, so cnt=2 with only file0/size0 yields one entry.
        String cntStr = ini.getValue(sectionFiles, "cnt");
        if (cntStr != null) {
            int count = Integer.parseInt(cntStr);
            for (int i = 0; i < count; i++) {
                String key = "file" + i;
                String name = ini.getValue(sectionFiles, key);
                String sizeKey = "size" + i;
                String sizeStrFile = ini.getValue(sectionFiles, sizeKey);
                if (name != null && sizeStrFile != null) {
                    RemoteFile rf = new RemoteFile();
                    rf.name = name;
                    rf.size = Integer.parseInt(sizeStrFile);
                    this.files.add(rf);
                }
            }
        }
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers, a missing
     * part counting as 0: 1.10 is newer than 1.9, and 1.0.0 is 1.0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            // When either part has a non-digit, the parts compare as strings, so "10a" sorts
            // before "9a".
            int diff = NumberUtil.isDigitsOnly(x) && NumberUtil.isDigitsOnly(y)
                    ? Integer.parseInt(x) - Integer.parseInt(y) : x.compareTo(y);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private void downloadFiles() throws IOException {
        int statusCode;
        for (int i = 0; i < this.files.size(); i++) {
            RemoteFile rf = (RemoteFile) this.files.get(i);
            String localPath = AppUtils.getInternalPath(this.context, rf.name);
            // Entries whose name resolves outside the internal directory, such as "../x", are
            // skipped.
            if (!isInsideInternalDir(localPath)) {
                continue;
            }
            // A file is fetched only when its local length differs from the listed size; an equal
            // length counts as current.
            if (AppUtils.fileLength(localPath) != rf.size) {
                statusCode = HttpDownloader.downloadFile(AppUtils.getDataRootDir(this.context) + "/" + rf.name, localPath, 0, null);
                if (statusCode != HttpStatus.SC_OK) {
                    throw new ClientProtocolException("svr response status code:" + statusCode);
                }
            }
        }
    }

    private boolean isInsideInternalDir(String path) throws IOException {
        // The base is the canonical directory holding up.ini; the trailing separator added below
        // stops a sibling such as ".../files2" from matching ".../files".
        File base = new File(AppUtils.getInternalPath(this.context, "up.ini")).getCanonicalFile().getParentFile();
        if (base == null) {
            return false;
        }
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(basePath);
    }

    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void onProgress(int cur, int total) {
        // The payload "cur$total" becomes fields 1 and 2 of handler code 10.
        sendMessage(10, cur + "$" + total);
    }

    @Override
    public final void onSuccess(String text) {
    }

    @Override
    public final void onError(String errStr) {
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Valid only after a check has set info; before that, info is null.
     */
    public final String getApkPath() throws IOException {
        return AppUtils.getStoragePath(this.context, AppUtils.getFileName(this.info.url));
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final int getApkSize() {
        return this.info.size;
    }

    @Override
    public final void run() {
        try {
            // Cleared at each start because closing the previous dialog cancels the task before
            // onSelected reuses it for the download.
            this.cancelled = false;
            if (this.action.compareTo("chk update") == 0) {
                new HostManager(this.context).selectHost();
                reportUsage();
                int statusCode = HttpDownloader.downloadFile(AppUtils.getDataRootDir(this.context) + "/update.php?param=" + AppUtils.buildQueryParams(this.context, null), AppUtils.getInternalPath(this.context, "up.ini"), 0, null);
                if (statusCode != HttpStatus.SC_OK) {
                    throw new ClientProtocolException("svr response status code:" + statusCode);
                }
                fetchUpdateInfo();
                downloadFiles();
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
                if (this.info != null && this.info.available) {
                    // The payload is version$description$url; the handler reads fields 1 and 2.
                    sendMessage(2, this.info.version + "$" + this.info.description + "$" + this.info.url);
                } else {
                    sendMessage(3, null);
                }
            } else if (this.action.compareTo("download apk") == 0) {
                String url;
                // Absolute URLs are used as given; a relative one is joined to the data root, so
                // "app.apk" becomes the root plus "/app.apk".
                if (this.info.url.startsWith("http")) {
                    url = this.info.url;
                } else {
                    url = AppUtils.getDataRootDir(this.context) + "/" + this.info.url;
                }
                // Passes the expected size and this task as listener, so progress arrives through
                // onProgress as code 10.
                int statusCode = HttpDownloader.downloadFile(url, AppUtils.getStoragePath(this.context, AppUtils.getFileName(url)), this.info.size, this);
                if (statusCode != HttpStatus.SC_OK) {
                    throw new ClientProtocolException("svr response status code:" + statusCode);
                }
                // Sends only the file name; the handler resolves it under storage again.
                sendMessage(11, AppUtils.getFileName(this.info.url));
            } else if (this.action.compareTo("report only") == 0) {
                reportUsage();
            }
        } catch (ClientProtocolException e) {
            sendMessage(98, e.toString());
        } catch (IOException e) {
            sendMessage(99, e.toString());
        }
    }
}
