/*
 * Callback for a tip request: a tip, possibly null, or a failure.
 */
package com.zalrira.gamecheater.engine;

public interface TipListener {

    void onTip(String tip);
    void onFailure();
}
