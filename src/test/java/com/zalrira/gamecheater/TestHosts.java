package com.zalrira.gamecheater;

import android.content.Context;
import android.provider.Settings;

import com.zalrira.gamecheater.net.HostManager;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Points the app's own setting, host.ini in its files dir, at a server on this machine, so that no
 * test reaches the fixed addresses of HostManager.useDefaults.
 */
public final class TestHosts {

	public static void pointAt(Context context, String url) throws IOException {
		// a phone has an ANDROID_ID, which DeviceInfo sends with every request; Robolectric has none
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e0d7a1c9b2f4e36");
		FileWriter out = new FileWriter(AppUtils.getInternalPath(context, "host.ini"));
		out.write("[host]\nsvr_cnt=1\nsvr_default=" + url + "\nbbs=" + url + "/bbs\nsvr_0=" + url + "\n");
		out.close();
		new HostManager(context);
	}

	/** A loopback port where nothing listens: every request fails at once. */
	public static void pointNowhere(Context context) throws IOException {
		pointAt(context, "http://127.0.0.1:9");
	}
}
