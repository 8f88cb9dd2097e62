/*
 * Routes clicks from three views of a SearchValueDialog to that dialog's static handlers. It
 * compares the clicked view by identity with the dialog's fields, and ignores clicks on any other
 * view.
 */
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
            SearchValueDialog.switchDecryptLevel(owner);
        } else if (view == owner.searchTipText) {
            SearchValueDialog.retrieveSearchTip(owner);
        } else if (view == owner.updateTipLink) {
            SearchValueDialog.openSearchInput(owner);
        }
    }

}
