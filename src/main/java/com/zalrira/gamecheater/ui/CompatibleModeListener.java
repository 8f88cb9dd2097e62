/*
 * Handles the compatible-mode checkbox of TimescaleSettingsDialog. It records the checked state,
 * locks the box once checked, and resends the current seek position's speed to the controller with
 * the new mode.
 */
package com.zalrira.gamecheater.ui;

import android.widget.CompoundButton;

import com.zalrira.gamecheater.AppUtils;

final class CompatibleModeListener implements CompoundButton.OnCheckedChangeListener {

    final TimescaleSettingsDialog owner;

    CompatibleModeListener(TimescaleSettingsDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.compatible = owner.compatibleBox.isChecked();
        // Once enabled, the box is disabled, so compatible mode cannot be switched off from this
        // dialog.
        if (owner.compatible)
            owner.compatibleBox.setEnabled(false);
        // Same conversion as TimescaleSettingsSeekListener: parsed float times 10.
        int ms = (int) (10 * Float.parseFloat(AppUtils.formatDouble(AppUtils
            .progressToMultiplier(owner.seekBar.getProgress()))));
        owner.host.getController().setTimescale(ms, owner.compatibleBox.isChecked());
    }

}
