package com.zalrira.gamecheater.ui;

import android.widget.SeekBar;

import com.zalrira.gamecheater.AppUtils;

/**
 * Tracks TimescaleSettingsDialog's seek bar. Each move updates the stored position and the title,
 * and only releasing the touch sends the speed to the controller.
 */
final class TimescaleSettingsSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TimescaleSettingsDialog owner;

    TimescaleSettingsSeekListener(TimescaleSettingsDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        owner.timescale = progress;
        owner.updateTitle(owner.timescale);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int p = seekBar.getProgress();
        owner.timescale = p;
        owner.updateTitle(owner.timescale);
        // The multiplier is formatted, parsed back and multiplied by 10, and the int cast drops
        // any remainder. If the formatted text is "2.5", this gives 25; 2.55 would give 25 as
        // well.
        int ms = (int) (10 * Float.parseFloat(AppUtils.formatDouble(AppUtils.progressToMultiplier(p))));
        owner.host.getController().setTimescale(ms, owner.compatibleBox.isChecked());
    }

}
