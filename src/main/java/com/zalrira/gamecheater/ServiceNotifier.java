/*
 * Posts and removes GameCheatService's notification under one fixed id, so show replaces any
 * earlier copy and hide removes it. setOngoing(true) keeps the user from swiping it away.
 */
package com.zalrira.gamecheater;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** The ongoing notification of GameCheatService. */
final class ServiceNotifier {
	/**
	 * Shared by show and hide; if they used different ids, the notification would never be
	 * removed.
	 */
	private static final int NOTIFICATION_ID = 1;
	private final Context context;

	ServiceNotifier(Context context) {
		this.context = context;
	}

	void show() {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(AppUtils.getString(context, R.string.app_name))
				.setContentText(AppUtils.getString(context, R.string.engine_notify_text))
				.setOngoing(true)
				.build();
		manager().notify(NOTIFICATION_ID, notification);
	}

	void hide() {
		manager().cancel(NOTIFICATION_ID);
	}

	private NotificationManager manager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
