package com.zalrira.gamecheater.engine;

/** TODO(skeleton) */
public final class ServerPort {
	public static int port = 6666;
}
