package com.zalrira.gamecheater.util;

/**
 * Invoked once, on the thread that created the DelayedTimer.
 */
public interface TimeoutListener {
	void onTimeout();
}
