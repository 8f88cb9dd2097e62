/*
 * Drives the update UI on the thread whose looper it was created on. It starts an UpdateTask on a
 * worker thread and, unless silent, shows a cancellable progress dialog. It turns the task's
 * "code$field$field" messages into dialogs, progress updates, an install intent or error notices.
 * When a newer version is offered, the user's choice in MessageDialog comes back through
 * onSelected, which reuses the same task for the download.
 */
package com.zalrira.gamecheater.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.MessageDialog;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.SelectionListener;

import java.io.File;
import java.io.IOException;

public final class UpdateHandler extends Handler implements SelectionListener {
    /**
     * Static, so every handler shares it; each constructor clears it and codes 98 and 99 set it.
     */
    public static boolean errorOccurred;
    /**
     * Package-visible so the dialog listeners can compare against it and reach the task;
     * showDialog replaces it each time it runs.
     */
    AlertDialog dialog;
    UpdateTask task;
    private Context context;
    private DialogInterface.OnClickListener negativeListener = new DialogClickListener(this);
    private DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);
    private boolean silent;
    private TextView progressText;
    private ProgressBar progressBar;
    private Thread worker;

    public UpdateHandler(Context context, boolean isSilent) {
        this.context = context;
        this.silent = isSilent;
        errorOccurred = false;
    }

    /**
     * hasMax true gives a determinate bar for the APK download, fed by code 10 messages; false
     * gives an indeterminate bar for the version check.
     */
    private void showDialog(boolean hasMax) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.update_dialog, null);
        ((TextView) view.findViewById(R.id.game_cheat_menu_title_txt)).setText(AppUtils.getString(this.context, R.string.app_name));
        if (hasMax) {
            ((TextView) view.findViewById(R.id.update_prompt_top)).setText(R.string.downloading_apk);
        }
        this.progressBar = (ProgressBar) view.findViewById(R.id.downloading_progress_bar);
        this.progressText = (TextView) view.findViewById(R.id.update_prompt_buttom);
        if (!hasMax) {
            this.progressBar.setIndeterminate(true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, this.negativeListener);
        this.dialog = builder.create();
        // Both the Cancel button and any dismissal cancel the task through the two listeners.
        this.dialog.setOnDismissListener(this.dismissListener);
        this.dialog.show();
    }

    public final void startUpdate() {
        // In silent mode no dialog is created and dialog stays null, which is why most dismiss
        // calls below check for null first.
        if (!this.silent) {
            showDialog(false);
        }
        this.task = new UpdateTask(this.context, "chk update", this);
        this.worker = new Thread(this.task);
        this.worker.start();
    }

    @Override
    public final void onSelected(int index) {
        // Index 0 starts the APK download on a new thread with the same task, which still holds
        // the UpdateInfo from the check; other indices do nothing.
        if (index == 0) {
            boolean needsDownload = true;
            try {
                // If the APK is already stored with the advertised size, no progress dialog is
                // shown; an IOException leaves needsDownload true, so the dialog appears. The
                // download thread runs either way.
                needsDownload = !AppUtils.isFileOfSize(this.task.getApkPath(), this.task.getApkSize());
            } catch (IOException ex) {
            }
            if (needsDownload) {
                showDialog(true);
            }
            this.task.setAction("download apk");
            this.worker = new Thread(this.task);
            this.worker.start();
        }
    }

    public final void startReport() {
        this.task = new UpdateTask(this.context, "report only", this);
        this.worker = new Thread(this.task);
        this.worker.start();
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are "code" or "code$a$b…", split on '$'; for example "10$512$2048" gives code
        // 10 with fields 512 and 2048.
        String[] info = AppUtils.getBundleString(msg.getData(), "msg").split("\\$");
        int code = Integer.parseInt(info[0]);
        switch (code) {
            // A newer version was found: the progress dialog is closed and MessageDialog offers
            // the update, with this handler as its listener.
            case 2:
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                String version = info[1];
                String description = info[2];
                String title = AppUtils.getString(this.context, R.string.find_new_ver);
                String dialogInfo = AppUtils.getString(this.context, R.string.new_ver_introduce);
                String positive = AppUtils.getString(this.context, R.string.update_now);
                String negative = AppUtils.getString(this.context, R.string.update_latter);
                String titleFull = title + "(" + version + ")";
                // Turns each two-character backslash-n sequence from the ini text into a real line
                // break.
                String dialogInfoFull = dialogInfo + description.replace("\\n", "\n");
                MessageDialog.show(this.context, titleFull, dialogInfoFull, positive, negative, this);
                return;
            case 3:
                // No update is needed; only a non-silent check, which always has a dialog, closes
                // it and shows a notice.
                if (!this.silent) {
                    this.dialog.dismiss();
                    AppUtils.showMessage(this.context, AppUtils.getString(this.context, R.string.update_no_needed));
                    return;
                }
                return;
            case 10:
                int current = Integer.parseInt(info[1]);
                int max = Integer.parseInt(info[2]);
                // Clamping max to 1 avoids division by zero when the total is unknown, and the
                // 100L keeps current*100 in a long so it cannot overflow int. For 512 of 2048 the
                // text is "25%\t512/2048".
                if (max <= 0) {
                    max = 1;
                }
                this.progressBar.setMax(max);
                this.progressBar.setProgress(current);
                String progress = String.format("%d%%\t%d/%d", (int) ((current * 100L) / max), current, max);
                this.progressText.setText(progress);
                return;
            case 11:
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                // info[1] is the APK file name; it is resolved under storage and handed to the
                // package installer through a view intent.
                Uri uri = Uri.fromFile(new File(AppUtils.getStoragePath(this.context, info[1])));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                this.context.startActivity(intent);
                return;
            // Code 20 leaves the switch and only closes the dialog below it.
            case 20:
                break;
            // 98 comes from a ClientProtocolException, including bad status codes; 99 comes from
            // any other IOException.
            case 98:
            case 99:
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                errorOccurred = true;
                if (!this.silent) {
                    AppUtils.showMessage(this.context, AppUtils.getString(this.context, R.string.update_exception));
                    return;
                }
                return;
            case 100:
                AppUtils.showToast(this.context, info[1]);
                return;
            // Includes 101, which UpdateTask sends in place of any result once cancelled, so
            // cancelled work is dropped silently.
            default:
                return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
