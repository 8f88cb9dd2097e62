package com.zalrira.gamecheater.util;

import android.os.Handler;
import android.os.Message;

final class TickHandler extends Handler {

	private int count;
	private TickListener listener;
	
	public TickHandler(TickListener listener) {
		this.count = 0;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg)
    {
		// Every message triggers one onTick; the message data and count are not read.
		listener.onTick();
    }
	
}
