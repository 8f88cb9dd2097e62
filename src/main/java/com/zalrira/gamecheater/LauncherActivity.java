package com.zalrira.gamecheater;

import android.os.Bundle;

import com.zalrira.gamecheater.util.DelayedTimer;

/**
 * The splash. It loads the settings first; when they cannot be read, LoadErrorHandler's dialog
 * stays up and nothing else opens. Otherwise LauncherCallback goes on after two seconds.
 */
public class LauncherActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		if (!AppConfig.getInstance(this).hasLoadError()) {
			new DelayedTimer(new LauncherCallback(this));
		}
	}
}
