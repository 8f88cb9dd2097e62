/*
 * Callback that receives a string; CheatHost.showInputDialog takes it as the receiver of its
 * result.
 */
package com.zalrira.gamecheater.ui;

public interface StringCallback { 
	void onString(String value); 
}
