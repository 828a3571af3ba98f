package com.telrotro.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.telrotro.params.ConnectionParams;

/**
 * Contract that takes resolved socket addresses plus ConnectionParams; the proxy adapter accepts a
 * null localAddress.
 */
public interface ConnectionSocketFactory {
    boolean isOpen(Socket socket);

    Socket createSocket(ConnectionParams params) throws IOException;

    Socket connectSocket(
            Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress, ConnectionParams params) throws IOException;
}
