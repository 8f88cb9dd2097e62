package com.zalrira.gamecheater.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final SearchValueDialog owner;

    ActionClickListener(SearchValueDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.decryptTypeLink) {
            owner.pickDecryptMode();
        } else if (view == owner.searchTipText) {
            owner.doSearch();
        } else if (view == owner.updateTipLink) {
            owner.actionForUpdate();
        }
    }

}
