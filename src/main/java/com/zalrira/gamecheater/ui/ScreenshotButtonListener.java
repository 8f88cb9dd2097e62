/*
 * Handles the three links in the screenshot result dialog. Share dismisses the dialog, resets the
 * capture session, and shares picFile with a title built from the current task name. Save copies
 * picFile in the background to a timestamped storage file and asks whether to continue. View opens
 * the picture in an external viewer and marks a pending view, so ScreenshotDialog.onTick can
 * follow the app switch.
 */
package com.zalrira.gamecheater.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.GameCheaterActivity;
import com.zalrira.gamecheater.GameCheaterApplication;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.FileCopyTask;
import com.zalrira.gamecheater.util.ShareHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

final class ScreenshotButtonListener implements View.OnClickListener {

    final ScreenshotDialog owner;

    ScreenshotButtonListener(ScreenshotDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.shareLink) {
            owner.dialog.dismiss();
            owner.reset();
            StringBuilder builder = new StringBuilder();
            builder.append(AppUtils.getString(owner.context, R.string.screenshot_share_1));
            GameTask currentTask = owner.host.getCurrentTask();
            if (currentTask != null) {
                builder.append(currentTask.name);
            } else {
                builder.append(AppUtils.getString(owner.context, R.string.this_game));
            }
            builder.append(AppUtils.getString(owner.context, R.string.screenshot_share_2));
            String title = builder.toString();
            ShareHelper.share(GameCheaterApplication.getInstance().getContext(), title, owner.picFile);
        } else if (view == owner.saveLink) {
            // saving is set before the copy starts, so onShutter refuses new shots until
            // SaveResultCallback clears it.
            owner.saving = true;
            owner.dialog.dismiss();
            FileCopyTask task = new FileCopyTask(
                GameCheaterApplication.getInstance().getActivity(),
                new SaveResultCallback(this));
            Date curDate = Calendar.getInstance().getTime();
            // Date counts years from 1900 and months from 0, hence the +1900 and +1; the result
            // has the form yyyyMMdd_HHmmss with zero padding.
            String timestamp = String
                .format("%04d%02d%02d_%02d%02d%02d",
                        (curDate.getYear() + 1900), curDate.getMonth() + 1, curDate.getDate(),
                        curDate.getHours(), curDate.getMinutes(), curDate.getSeconds());
            String relativePath = "gamecheater/" + timestamp + ".png";
            String outPath = AppUtils
                .getStoragePath(owner.context, relativePath);
            task.execute(new String[] { owner.picFile, outPath });

            String info = AppUtils.getString(owner.context, R.string.save_done) + outPath;
            // The confirm uses the dialog's continue and shutdown labels, and
            // ScreenshotDialog.onResult ends the session only when the user declines.
            owner.host.showConfirm(info, owner.getPositiveText(), owner.getNegativeText(), owner);
        } else if (view == owner.viewLink) {
            owner.dialog.dismiss();
            owner.pendingView = true;
            // -1 means no other app has been recorded yet; onTick stores the first foreign top pid
            // here.
            owner.pendingLevel = -1;
            GameCheaterActivity activity = GameCheaterApplication.getInstance().getActivity();
            File f = new File(owner.picFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            intent.setDataAndType(Uri.fromFile(f), "image/*");
            activity.startActivity(intent);
        }
    }

}
