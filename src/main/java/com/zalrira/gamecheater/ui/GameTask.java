package com.zalrira.gamecheater.ui;

/** TODO(skeleton) */
public final class GameTask {
	public int pid;
	public String name;
	public String gameId;
}
