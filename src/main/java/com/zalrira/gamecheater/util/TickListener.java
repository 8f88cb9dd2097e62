package com.zalrira.gamecheater.util;

/**
 * Called once per tick on the thread that created the RepeatingTimer.
 */
public interface TickListener {
	void onTick();
}
