/*
 * Controls the game speed setting. requestConfirm shows a warning until the user agrees once;
 * later calls then open the dialog directly. The two listeners push the seek position and the
 * compatible checkbox to the controller. onTimescaleResult then puts the host into mode 5, or on
 * failure back into mode 0 with the default position 50.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;

public final class TimescaleSettingsDialog extends BaseDialog implements BooleanCallback {

    private boolean confirmed;
    private TextView titleView;
    private SeekBar.OnSeekBarChangeListener seekListener = new TimescaleSettingsSeekListener(this);
    private CompoundButton.OnCheckedChangeListener checkListener = new CompatibleModeListener(this);

    SeekBar seekBar;
    /**
     * Seek position, not a multiplier; the title converts it with AppUtils.progressToMultiplier.
     * 50 is the default restored on failure or reset.
     */
    int timescale = 50;
    CheckBox compatibleBox;
    /**
     * Once true, createView disables the checkbox, so the mode stays on for later openings of the
     * dialog.
     */
    boolean compatible = false;

    public TimescaleSettingsDialog(Context ctx, DialogManager dm, CheatHost host) {
        super(ctx, dm, host);
    }

    void updateTitle(int progress) {
        String s = AppUtils.formatDouble(AppUtils.progressToMultiplier(progress));
        StringBuilder b = new StringBuilder();
        b.append(AppUtils.getString(context, R.string.timescale_type));
        b.append("(");
        b.append(s);
        b.append(AppUtils.getString(context, R.string.timescale_times));
        b.append(")");
        titleView.setText(b.toString());
    }

    @Override
    public void onResult(boolean confirm) {
        if (confirm) {
            confirmed = true;
            showDialog();
            // The title is refreshed after showDialog, because createView sets the progress before
            // attaching the listener, so no title update happens while the view is built.
            updateTitle(timescale);
        }
    }

    public void requestConfirm() {
        if (confirmed) {
            showDialog();
            updateTitle(timescale);
        } else {
            String message = AppUtils.getString(context, R.string.timescale_warning);
            String yesLabel = AppUtils.getString(context, R.string.yes);
            String noLabel = AppUtils.getString(context, R.string.no);
            host.showConfirm(message, yesLabel, noLabel, this);
        }
    }

    @Override
    protected final void onDialogButton(int whichButton) {
        // The negative button is "return to menu"; mode goes back to 0.
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            // Only the negative button is handled; the listeners have already sent every speed
            // change.
            host.setMode(0);
            host.showMainMenu();
        }
    }

    public void onTimescaleResult(boolean success) {
        if (!success) {
            host.setMode(0);
            // On failure the position returns to the default 50 for the next opening.
            timescale = 50;
            AppUtils.showToast(context, "ts error");
        } else {
            host.setMode(5);
        }
    }

    @Override
    protected final View createView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.timescale_dialog, null);
        seekBar = (SeekBar) layout.findViewById(R.id.timescale_seekbar);
        titleView = (TextView) layout.findViewById(R.id.dlg_title_txt);
        compatibleBox = (CheckBox) layout.findViewById(R.id.enable_compatible_mode_chk);

        // The stored values are applied before the listeners are attached, so restoring them does
        // not resend the speed to the controller.
        seekBar.setProgress(timescale);
        compatibleBox.setChecked(compatible);

        seekBar.setOnSeekBarChangeListener(seekListener);
        compatibleBox.setOnCheckedChangeListener(checkListener);

        if (compatible) {
            compatibleBox.setEnabled(false);
        }

        return layout;
    }

    @Override
    protected final String getPositiveText() {
        return getDefaultPositiveText();
    }

    @Override
    protected final String getNegativeText() {
        return AppUtils.getString(context, R.string.return_gc_menu);
    }

    /**
     * Restores mode 0 and the default position. The timeout hint appears only when a current task
     * exists and its pid is the top pid, which must not be -1.
     */
    public void resetTimescale() {
        host.setMode(0);
        timescale = 50;
        if (host.hasCurrentTask()) {
            int topPid = host.getController().getTopPid();
            if (topPid != -1 && topPid == host.getCurrentTask().pid) {
                host.showMessage(R.string.timescale_try_use_timeout);
            }
        }
    }

}
