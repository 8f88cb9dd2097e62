package com.zalrira.gamecheater.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Reacts to the decrypt checkbox of SearchValueDialog. It hides the update-tip link on every
 * change, and shows the decrypt type link only while the box is checked.
 */
final class ShowHideCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SearchValueDialog owner;

    ShowHideCheckListener(SearchValueDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.updateTipLink.setVisibility(View.GONE);

        if (owner.decryptCheck.isChecked()) {
            owner.decryptTypeLink.setVisibility(View.VISIBLE);
        } else {
            owner.decryptTypeLink.setVisibility(View.GONE);
        }
    }

}
