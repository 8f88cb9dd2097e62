package com.zalrira.gamecheater.engine;

/** TODO(skeleton) one task of the daemon: path is the address */
public final class TaskEntry {
	public String path;
	public String value;
	public String type;
}
