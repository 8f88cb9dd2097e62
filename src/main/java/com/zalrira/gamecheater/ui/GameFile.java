package com.zalrira.gamecheater.ui;

/** TODO(skeleton) */
public final class GameFile {
	public String packageName;
}
