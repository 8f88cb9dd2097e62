/*
 * Two-way callback with separate confirm and cancel methods, neither taking arguments.
 */
package com.zalrira.gamecheater.ui;

public interface Callback { 
	void onConfirm(); 
	void onCancel(); 
}
