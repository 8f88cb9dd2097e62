/*
 * Dialog with a seek bar that picks an integer between minValue and maxValue and hands it to an
 * IntCallback on OK. show sets the title and range before showDialog builds the view.
 * TimescaleSeekListener writes each move into progress and refreshes the title with the scaled
 * value, adding a percent sign when showPercent is set.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;

public final class TimescaleDialog extends BaseDialog {

    private SeekBar.OnSeekBarChangeListener seekListener = new TimescaleSeekListener(this);

    IntCallback callback;
    private int initialValue;
    private int minValue;
    private int maxValue;
    /**
     * Last seek position, written by TimescaleSeekListener and read on OK.
     */
    int progress;
    private String title;
    private boolean showPercent;
    private TextView titleView;

    public TimescaleDialog(Context ctx, DialogManager dm, CheatHost host) {
        super(ctx, dm, host);
    }

    /**
     * Maps progress 0..100 linearly onto the range and truncates. With the 0..90 range from show,
     * progress 50 gives (int)(0.5 * 90) = 45.
     */
    int scaleValue(int progress) {
        float ratio = progress / 100.0f;
        int value = (int) (ratio * (maxValue - minValue));
        return minValue + value;
    }

    final void updateLabel(int progress) {
        StringBuilder b = new StringBuilder();
        b.append(title);
        b.append("(");
        b.append(scaleValue(progress));
        if (showPercent) {
            b.append("%");
        }
        b.append(")");
        titleView.setText(b.toString());
    }

    @Override
    protected final ImageView findIconView(View view) {
        return (ImageView) view.findViewById(R.id.game_cheat_menu_title_icon);
    }

    public void show(String str, IntCallback callback) {
        title = str;
        minValue = 0;
        maxValue = 90;
        initialValue = 0;
        showPercent = true;
        this.callback = callback;
        showDialog();
    }

    @Override
    protected final TextView findTitleView(View view) {
        return (TextView) view.findViewById(R.id.dlg_title_txt);
    }

    @Override
    protected final void onDialogButton(int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            // Sends the scaled form of the last stored progress; cancel sends nothing.
            callback.accept(scaleValue(progress));
        }
    }

    @Override
    protected final View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.timescale_dialog, null);
        titleView = findTitleView(view);
        titleView.setText(title);

        SeekBar seekBar = (SeekBar) view.findViewById(R.id.timescale_seekbar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Converts initialValue back to a seek position. With the values from show (initial 0, min
        // 0, max 90), this gives 0.
        int pos = (int) (100.0f * (initialValue - minValue) / (maxValue - minValue));
        seekBar.setProgress(pos);
        updateLabel(seekBar.getProgress());

        return view;
    }

    @Override
    protected final String getPositiveText() {
        return AppUtils.getString(context, R.string.ok);
    }

    @Override
    protected final String getNegativeText() {
        return AppUtils.getString(context, R.string.cancel);
    }

    @Override
    protected final boolean isCancelable() {
        return true;
    }

}
