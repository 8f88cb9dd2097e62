package com.zalrira.gamecheater.ui;

/**
 * Receives one int result, such as TimescaleDialog's scaled value on OK.
 */
public interface IntCallback {

    void accept(int val);

}
