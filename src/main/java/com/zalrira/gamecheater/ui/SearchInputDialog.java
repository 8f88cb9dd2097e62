/*
 * Prompts for a search tip and uploads it for the current task's game through TipManager. Input
 * outside 5 to 50 characters is kept and offered again on the next prompt so it can be edited.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.engine.TipManager;

public final class SearchInputDialog implements StringCallback {

    final private int maxLength = 100;

    CheatHost host;

    /**
     * Static, so rejected text outlives this instance until clearPending is called.
     */
    private static String pendingSearch;

    public SearchInputDialog(CheatHost host) {
        this.host = host;
    }

    public static void clearPending() {
        pendingSearch = null;
    }

    @Override
    public void onString(String input) {
        // maxLength / 2 is 50, so lengths 5 through 50 pass; 4 or 51 characters are rejected.
        if (input.length() > (maxLength / 2) || input.length() < 5) {
            pendingSearch = input;
            this.host.showMessage(R.string.search_tip_lenght_err);
        } else {
            TipManager mgr = new TipManager(host.getContext(), null);
            mgr.uploadTip(this.host.getCurrentTask().gameId, input);
            this.host.showMessage(R.string.search_tip_commit);
        }
    }

    public void showPrompt() {
        Context ctx = this.host.getContext();
        String title = AppUtils.getString(ctx, R.string.update_search_tip_prompt);
        String hint = AppUtils.getString(ctx, R.string.update_search_tip_hint);
        host.showInputDialog(title, pendingSearch, hint, this);
    }

}
