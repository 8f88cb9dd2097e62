package com.zalrira.gamecheater;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Shadows;

import stubs.WebBackend;

/** Starts the web stand-in on a free loopback port and points the app at it; waits for jobs. */
public final class WebJobs {

	public static WebBackend start(Context context, File dir) throws IOException {
		WebBackend web = WebBackend.start(0, dir);
		TestHosts.pointAt(context, "http://127.0.0.1:" + web.port());
		return web;
	}

	/** Runs the main looper until done holds; worker threads run for real. */
	public static void await(Callable done) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(done.call())) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}
}
