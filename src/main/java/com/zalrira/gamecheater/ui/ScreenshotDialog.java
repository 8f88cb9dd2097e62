/*
 * Runs a screenshot session over a game. startCapture puts the host into mode 6 and starts a
 * RepeatingTimer whose onTick watches the foreground pid. onShutter asks the controller to capture
 * to picPath and plays a shutter sound. onCaptureResult then scales and rotates that image into
 * picFile in a BitmapTask and shows the result dialog. reset ends the session by restoring mode 0,
 * leaving capture mode and cancelling the timer.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.BitmapTask;
import com.zalrira.gamecheater.util.FileCopyTask;
import com.zalrira.gamecheater.util.RepeatingTimer;
import com.zalrira.gamecheater.util.TickListener;

public final class ScreenshotDialog extends BaseDialog implements BooleanCallback, TickListener {

    private String picPath;

    private View.OnClickListener clickListener = new ScreenshotButtonListener(this);

    TextView shareLink;
    TextView saveLink;
    TextView viewLink;
    String picFile;
    /**
     * Pid of the first app seen in front after the user chose to view the picture; -1 until one is
     * recorded.
     */
    int pendingLevel;
    /**
     * True while the user is away viewing the picture; the next shutter press then reopens this
     * dialog instead of capturing.
     */
    boolean pendingView;
    private RepeatingTimer saveTask;
    /**
     * True while a bitmap conversion or a save copy is running; onShutter refuses shots meanwhile.
     */
    boolean saving;

    public ScreenshotDialog(Context ctx, DialogManager dm, CheatHost host) {
        super(ctx, dm, host);
        picFile = AppUtils.getStoragePath(context, "gc_sc.png");
        picPath = AppUtils.getInternalPath(context, "abc.png");
    }

    /**
     * Can run more than once: the timer is cancelled and dropped only if one exists.
     */
    final void reset() {
        pendingView = false;
        host.setMode(0);
        host.getFloatWindow().setCaptureMode(false);
        if (saveTask != null) {
            saveTask.cancel();
            saveTask = null;
        }
    }

    @Override
    public void onResult(boolean result) {
        if (!result) {
            reset();
        }
    }

    // region TickListener methods

    @Override
    public void onTick() {
        // With no current task, taskPid stays -2, which is compared against the top pid like any
        // other pid.
        int activePid = host.getController().getTopPid();
        GameTask task = host.getCurrentTask();
        int taskPid = -2;
        if (task != null) {
            taskPid = task.pid;
        }

        // Example of a pending view: the viewer comes to the front with pid 200, so pendingLevel
        // becomes 200 and the float window hides. If a third app with pid 300 then comes to the
        // front, the session resets. When the game's pid is on top again, the float window is
        // shown.
        if (pendingView) {
            if (taskPid == activePid) {
                // the game is in front again
                host.getFloatWindow().showFloat();
            } else {
                // remember the app that came to the front first
                if (pendingLevel == -1) {
                    pendingLevel = activePid;
                }

                if (pendingLevel == activePid) {
                    // still in that app
                    host.getFloatWindow().hideFloat();
                } else {
                    // yet another app took the front
                    reset();
                }
            }
        } else {
            // no pending action

            if (taskPid != activePid) {
                // Without a pending view, any app other than the game in front ends the session.
                reset();
            }
        }
    }

    // endregion

    public void startCapture() {
        host.setMode(6);
        host.getFloatWindow().setCaptureMode(true);
        if (saveTask == null) {
            saveTask = new RepeatingTimer(this);
        }
    }

    @Override
    protected final void onDialogButton(int whichButton) {
        // The negative button ends the capture session.
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            reset();
        }
    }

    public void onCaptureResult(boolean result) {
        if (!result) {
            host.showMessage(R.string.screen_shot_err);
            reset();
        } else {
            // A rotated float window gives half scale and a 270-degree turn; otherwise the image
            // keeps full size and no rotation.
            boolean vh = host.getFloatWindow().isRotated();
            float scale = vh ? 0.5f : 1.0f;
            float curAngle = vh ? 270 : 0;

            saving = true;
            // File copies are paused while the bitmap is written; ScreenshotTaskCallback.onSaved
            // resumes them.
            FileCopyTask.setPaused(true);

            new BitmapTask(scale, curAngle, new ScreenshotTaskCallback(this))
                .execute(new String[] { picPath, picFile });

            // The dialog is shown at once, before the conversion ends; shutter presses during the
            // conversion get the saving_wait message.
            showDialog();
        }
    }

    @Override
    protected final View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.screenshot_result_dialog, null);
        shareLink = (TextView) view.findViewById(R.id.share_weibo_link);
        shareLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shareLink.setOnClickListener(clickListener);

        saveLink = (TextView) view.findViewById(R.id.save_as_link);
        saveLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        saveLink.setOnClickListener(clickListener);

        viewLink = (TextView) view.findViewById(R.id.view_pic_link);
        viewLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewLink.setOnClickListener(clickListener);
        return view;
    }

    @Override
    protected final String getPositiveText() {
        return AppUtils.getString(context, R.string.continue_screenshot);
    }

    @Override
    protected final String getNegativeText() {
        return AppUtils.getString(context, R.string.shutdown_screenshot);
    }

    public void onShutter() {
        if (saving) {
            host.showMessage(R.string.saving_wait);
        } else {
            if (pendingView) {
                pendingView = false;
                showDialog();
            } else {
                // The capture outcome arrives later through onCaptureResult, and the sound's
                // completion listener takes no action.
                host.getController().takeScreenshot(picPath);

                MediaPlayer mp = MediaPlayer.create(context, R.raw.camera_click);
                mp.setOnCompletionListener(new ShutterCompletionListener(this));
                mp.start();
            }
        }
    }

}
