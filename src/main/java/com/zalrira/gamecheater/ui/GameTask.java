package com.zalrira.gamecheater.ui;

/**
 * The running game of a session: its process, the name shown to the user and the id its tips
 * are uploaded under.
 */
public final class GameTask {
	public int pid;
	public String name;
	public String gameId;

	public GameTask(int pid, String name, String gameId) {
		this.pid = pid;
		this.name = name;
		this.gameId = gameId;
	}
}
