package com.telrotro.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.params.HttpParams;

/**
 * Contract that takes resolved socket addresses plus HttpParams; the proxy adapter accepts a
 * null localAddress.
 */
public interface ConnectionSocketFactory {
    boolean isOpen(Socket socket);

    Socket createSocket(HttpParams params) throws IOException;

    Socket connectSocket(
            Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpParams params) throws IOException;
}
