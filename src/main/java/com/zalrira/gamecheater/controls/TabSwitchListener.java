/*
 * TabBar calls this with the child index of the tapped label.
 */
package com.zalrira.gamecheater.controls;

public interface TabSwitchListener {
	void onTabIndexChanged(int index);
}
