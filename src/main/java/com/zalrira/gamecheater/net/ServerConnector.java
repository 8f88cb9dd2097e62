/*
 * Listens on a fixed local TCP port and wraps each accepted client socket in a SocketConnection.
 */
package com.zalrira.gamecheater.net;

import java.io.IOException;
import java.net.ServerSocket;

public final class ServerConnector {

    private ServerSocket serverSocket;

    public ServerConnector() throws IOException {

        // The digits are appended as text to give "6667", which is parsed as the port; binding
        // throws IOException if the port is already in use.
        StringBuilder sb = new StringBuilder();
        sb.append(6);
        sb.append(6);
        sb.append(6);
        sb.append(7);

        serverSocket = new ServerSocket(Integer.parseInt(sb.toString()));
    }

    /**
     * Blocks until a client connects.
     */
    public final SocketConnection accept() throws IOException {
        return new SocketConnection(serverSocket.accept());
    }

    public final void close() throws IOException {
        serverSocket.close();
    }
}
