package com.zalrira.gamecheater.ui;

/**
 * The package of the game being edited; search tips are kept by it.
 */
public final class GameFile {
	public String packageName;

	public GameFile(String packageName) {
		this.packageName = packageName;
	}
}
