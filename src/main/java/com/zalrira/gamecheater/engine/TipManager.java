/*
 * Front end for search tips. requestTip starts a background fetch that reports to the stored
 * listener, and uploadTip starts a TipSubmitTask with the app and tip. lookupTip reads the locally
 * cached tip synchronously.
 */
package com.zalrira.gamecheater.engine;

import android.content.Context;

public final class TipManager 
{
    private TipListener listener;
    private Context context;

    public TipManager(Context context, TipListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public final void requestTip(String packageName)
    {
        (new TipFetchTask(context, listener)).execute(
            new String[] {
                packageName
            }
        );
    }

    public final void uploadTip(String app, String tip)
    {
        (new TipSubmitTask(context, app, tip)).execute(new String[0]);
    }

    /**
     * Queries the database on the calling thread and returns null when no tip is cached.
     */
    public final String lookupTip(String packageName)
    {
        return (new TipDatabase(this.context, "search_tip.db")).findTip(packageName);
    }

}
