package com.zalrira.gamecheater;

import android.content.Context;

import com.zalrira.gamecheater.util.IniConfig;

import java.io.IOException;

/**
 * The serial stored in serial.ini ([serial] sn=...) in the app files dir. No serial passes
 * isValidSn here, so everyone is a non-member.
 */
public final class SerialManager {
	private static SerialManager instance;

	private String serialNumber;

	private SerialManager(Context context) {
		try {
			String file = AppUtils.getInternalPath(context, "serial.ini");
			serialNumber = new IniConfig(file, true).getValue("serial", "sn");
		} catch (IOException e) {
			// An unreadable file counts as no serial.
		}
	}

	/**
	 * Callers pass null as serial; the serial always comes from the stored file.
	 */
	public static SerialManager getInstance(Context context, String serial) {
		if (instance == null) {
			instance = new SerialManager(context);
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Serials are checked with the maker's licence server key, which is not part of this
	 * project, so every serial is refused at every level.
	 */
	public boolean isValidSn(String sn, int level) {
		return false;
	}
}
