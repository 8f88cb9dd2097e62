/*
 * Decides whether the current user may edit a given game. The constructor reads the serial number
 * through SerialManager and stores the first of the levels 15, 30 and 50 it is valid for, or
 * leaves 0 when none match. For non-members, the MD5 of the game name is looked up through
 * JniHelper in inner_buy_game.db or network_game.db in internal storage. Members skip both
 * lookups, so both checks return false for them.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.SerialManager;
import com.zalrira.gamecheater.jni.JniHelper;
import com.zalrira.gamecheater.util.Md5Util;

public final class GameFileChecker {
	private CheatHost host;
	private JniHelper jniHelper;
	private Md5Util md5Helper;
	private int gameLevel;
	
	public GameFileChecker(final CheatHost host) {
		this.host = host;
		jniHelper = new JniHelper();
		md5Helper = new Md5Util();
		Context context = this.host.getContext();
		SerialManager serialManager = SerialManager.getInstance(context, null);
		// pick the first level the serial number is valid for
		int levels[] = new int[]{ 15, 30, 50 };
		for (int i = 0; i < levels.length; i++) {
			// The loop stops at the first match, so a serial valid at both 30 and 50 gets 30; a
			// serial valid at none leaves the default 0.
			if (serialManager.isValidSn(serialManager.getSerialNumber(), levels[i])) {
				gameLevel = levels[i];
				break;
			}
		}
	}
	
	/**
	 * A member is one whose serial is valid at one of the levels.
	 */
	public final boolean isMember() {
		return gameLevel != 0;
	}
	
	public final void showNotEditable() {
		host.showMessage(R.string.inner_game_not_editable);
	}
	
	public final boolean isInnerGame(String gameName) {
		boolean exists = false;
		
		if (gameLevel == 0) {
			Context context = host.getContext();
			String dbFile = AppUtils.getInternalPath(context, "inner_buy_game.db");
			String md5Value = Md5Util.md5(gameName);
			// Any return value other than 1 from the native lookup counts as not listed.
			if (jniHelper.isMd5ExistsInFile(dbFile, md5Value) == 1) {
				exists = true;
			}
		}
		
		return exists;
	}
	
	public final void showNetworkNotSupported() {
		host.showMessage(R.string.network_game_not_supported);
	}
	
	public final boolean isNetworkGame(String gameName) {
		boolean exists = false;
		
		if (gameLevel == 0) {
			Context context = host.getContext();
			String dbFile = AppUtils.getInternalPath(context, "network_game.db");
			String md5Value = Md5Util.md5(gameName);
			if (jniHelper.isMd5ExistsInFile(dbFile, md5Value) == 1) {
				exists = true;
			}
		}
		
		return exists;
	}
}
