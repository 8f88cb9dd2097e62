package com.zalrira.gamecheater.util;

/**
 * onSaved receives the written file's size. onFailed is called when decoding or writing fails.
 */
public interface BitmapCallback {
	void onSaved(long fileSize);
	void onFailed();
}
