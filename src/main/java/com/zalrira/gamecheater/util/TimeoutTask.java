package com.zalrira.gamecheater.util;

import android.os.Bundle;
import android.os.Message;

import com.zalrira.gamecheater.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
	
	private TimeoutHandler handler;
	private Timer timer;
	
	public TimeoutTask(Timer timer, TimeoutHandler handler) {
		this.timer = timer;
		this.handler = handler;
	}

	@Override
	public final void run() {

		// Cancelling from inside run lets this run finish, so the message is still sent. The timer
		// thread then ends.
		timer.cancel();		

        Message msg = handler.obtainMessage();
	    Bundle b = AppUtils.makeBundle("msg", "time up");
	    msg.setData(b);
        
        handler.sendMessage(msg);
		
	}
	
}
