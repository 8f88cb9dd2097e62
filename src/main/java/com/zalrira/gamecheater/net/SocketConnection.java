/*
 * Wraps a TCP socket, either one accepted by ServerConnector or one opened to an address and port
 * assembled from digits. The stream getters use the socket directly, while close and isConnected
 * handle a missing socket.
 */
package com.zalrira.gamecheater.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class SocketConnection {

    private Socket socket;
    private char dot = '.';

    public SocketConnection(int additionX, int baseA, int baseB, int offset, int portDigit, boolean demoMode) throws IOException {

        StringBuilder sb = new StringBuilder();
        sb.append(baseA);
        sb.append(baseB);
        sb.append(additionX);

        sb.append(dot);
        sb.append(offset);
        sb.append(dot);
        sb.append(offset);
        sb.append(dot);
        sb.append(baseA);

        // The port repeats portDigit four times, so 8 gives 8888.
        StringBuilder sbPort = new StringBuilder();
        sbPort.append(portDigit);
        sbPort.append(portDigit);
        sbPort.append(portDigit);
        sbPort.append(portDigit);

        // In demo mode no socket is opened, so call the stream getters only when isConnected
        // returns true.
        if (demoMode == false) {
            socket =
                    new Socket(sb.toString(), Integer.parseInt(sbPort.toString()));
        }
    }

    public SocketConnection(Socket sock) {
        socket = sock;
    }

    public final InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public final OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public final void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    public final boolean isConnected() {
        // Reports only whether a socket object exists, not whether it is still open.
        return socket != null;
    }
}
