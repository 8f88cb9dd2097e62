package com.zalrira.gamecheater.util;

import java.util.Timer;

/**
 * 延迟触发定时器，延迟2秒触发定时事件
 *
 */
public final class DelayedTimer {

	private Timer timer;
	private TimeoutTask task;
	
	public DelayedTimer(TimeoutListener listener) {
		TimeoutHandler handler = new TimeoutHandler(listener);
		this.timer = new Timer();
		this.task = new TimeoutTask(this.timer, handler);
        // Fires once after two seconds; this class offers no way to cancel it before then.
        timer.schedule(task, 2000);
	}
	
}
