package com.zalrira.gamecheater.util;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {

	private int count;
	private TimeoutListener listener;
	
	public TimeoutHandler(TimeoutListener listener) {
		this.count = 1;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg)
    {
		// Every message triggers onTimeout; count is never read.
		listener.onTimeout();
    }
	
}
