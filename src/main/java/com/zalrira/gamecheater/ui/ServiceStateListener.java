package com.zalrira.gamecheater.ui;

/**
 * Told when the root daemon's state changes; 1 means it answers.
 */
public interface ServiceStateListener {
	void onStateChanged(int state);
}
