package com.zalrira.gamecheater.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {
	
	/**
	 * 隐藏屏软键盘 
	 * @param context activity
	 * @param windowToken token
	 */
	public static void hideKeyboard(Context context, IBinder windowToken) {
		// 隐藏屏幕键盘
		InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only if windowToken belongs to the window that currently holds the
		// input method.
		inputMgr.hideSoftInputFromWindow(windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
	
}
