/*
 * Adds to ProxySocketFactory a call that layers a socket over an existing one.
 */
package com.telrotro.proxy;

import java.io.IOException;
import java.net.Socket;

public interface LayeredProxySocketFactory extends ProxySocketFactory {

    Socket createLayeredSocket(Socket socket, String target, int port, boolean secure) throws IOException;

}
