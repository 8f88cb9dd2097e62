package com.zalrira.gamecheater;

import com.zalrira.gamecheater.ui.ServiceStateListener;

final class GameCheatServiceStateListener implements ServiceStateListener {

	final GameCheatService service;

	GameCheatServiceStateListener(GameCheatService service) {
		this.service = service;
	}

	@Override
	public final void onStateChanged(int state) {
		// Only state 1 matters, and the float window is told only while no session is running.
		if (state == 1) {
			if (!service.cheating) {
				service.floatWindow.onStateReady();
			}
		}
	}

}
