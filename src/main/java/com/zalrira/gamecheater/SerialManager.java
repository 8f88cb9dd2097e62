package com.zalrira.gamecheater;

import android.content.Context;

/** TODO(skeleton) */
public final class SerialManager {
	public static SerialManager getInstance(Context context, String serial) { return null; }
	public static void clearInstance() { }
	public String getSerialNumber() { return null; }
	public boolean isValidSn(String sn, int level) { return false; }
}
