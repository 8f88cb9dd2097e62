package com.zalrira.gamecheater.util;

import java.util.Timer;

/**
 * 定时器工具类，每隔1秒运行一次
 *
 */
public final class RepeatingTimer {

	private Timer timer;
	private TickTask task;
	
	public RepeatingTimer(TickListener listener) {
		TickHandler handler = new TickHandler(listener);
		this.timer = new Timer();
		this.task = new TickTask(handler);
        // The first tick comes after one second, then one every second. TickHandler binds to the
        // creating thread's Looper, so that thread must have one.
        timer.schedule(task, 1000, 1000);
	}
	
	public final void cancel() {
		this.timer.cancel();
	}
	
}
