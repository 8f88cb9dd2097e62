package com.zalrira.gamecheater.util;

import android.os.Bundle;
import android.os.Message;

import com.zalrira.gamecheater.AppUtils;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	
	private TickHandler handler;
	
	public TickTask(TickHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Runs on the Timer thread, so it only posts a message and leaves onTick to the handler's
		// thread.
		Message msg = handler.obtainMessage();
	    Bundle b = AppUtils.makeBundle("msg", "time up");
	    msg.setData(b);
	    handler.sendMessage(msg);
	}
	
}
