/*
 * Handles the two answers of a session callback. onConfirm marks the service as cheating, shows
 * the float icon and hides the notification. onCancel resets the icon and, unless keepAlive is
 * set, shows the notification and clears cheating.
 */
package com.zalrira.gamecheater;

import com.zalrira.gamecheater.ui.Callback;

final class GameCheatServiceStatusCallback implements Callback {

	final GameCheatService service;

	GameCheatServiceStatusCallback(GameCheatService service) {
		this.service = service;
	}

	@Override
	public final void onConfirm() {
		service.cheating = true;
		service.floatWindow.onSessionStarted();
		service.notifier.hide();
	}

	@Override
	public final void onCancel() {
		service.floatWindow.onSessionEnded();
		if (!service.keepAlive) {
			service.notifier.show();
			service.cheating = false;
		}
	}

}
