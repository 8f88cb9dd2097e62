/*
 * Yes/no callback; dialogs such as SearchValueDialog implement it to receive the answer from
 * CheatHost.showConfirm.
 */
package com.zalrira.gamecheater.ui;

public interface BooleanCallback { 
	void onResult(boolean yes); 
}
