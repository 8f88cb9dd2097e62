package com.zalrira.gamecheater.ui;

/**
 * Receives a value query: the parsed number, whether the input was empty, and the checkbox state.
 */
public interface ValueQueryCallback {

    void onValueQuery(int number, boolean isNull, boolean write);

}
