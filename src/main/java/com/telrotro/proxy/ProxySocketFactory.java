/*
 * Socket factory contract that connects by host name and port, with an optional local address and
 * port, plus HttpParams.
 */
package com.telrotro.proxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.params.HttpParams;

public interface ProxySocketFactory {

    boolean isOpen(Socket socket);

    Socket createSocket() throws IOException;

    Socket connectSocket(Socket socket, String host, int port, InetAddress local, int localPort, HttpParams params) throws IOException;

}
