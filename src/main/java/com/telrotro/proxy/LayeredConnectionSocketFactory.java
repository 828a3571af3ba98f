/*
 * Adds to ConnectionSocketFactory a call that wraps an existing socket for a given host and port.
 */
package com.telrotro.proxy;

import java.io.IOException;
import java.net.Socket;

public interface LayeredConnectionSocketFactory extends ConnectionSocketFactory {

    Socket createLayeredSocket(Socket socket, String host, int port, boolean autoClose) throws IOException ;

}
