/*
 * Callback that receives an integer choice; MessageDialog calls it when its positive button is
 * pressed.
 */
package com.zalrira.gamecheater;

public interface SelectionListener {
	void onSelected(int selection);
}
