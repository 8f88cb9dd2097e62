package com.zalrira.gamecheater.engine;

/**
 * The root daemon's command port. SocketConnection builds the port from one digit repeated four
 * times (the last digit of this one); the daemon connects back to ServerConnector's port, the next
 * one.
 */
public final class ServerPort {
    public static int port = 6666;
}
