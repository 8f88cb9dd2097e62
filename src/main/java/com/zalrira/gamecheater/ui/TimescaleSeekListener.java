package com.zalrira.gamecheater.ui;

import android.widget.SeekBar;

/**
 * Mirrors TimescaleDialog's seek bar into its progress field and refreshes the title on every
 * change, including programmatic ones. On touch release, it reads the position once more.
 */
final class TimescaleSeekListener implements SeekBar.OnSeekBarChangeListener {

    final TimescaleDialog owner;

    TimescaleSeekListener(TimescaleDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int val, boolean fromTrack) {
        owner.progress = val;
        owner.updateLabel(owner.progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.progress = seekBar.getProgress();
    }

}
