package com.telrotro.proxy;

import java.io.IOException;
import java.net.Socket;

import com.telrotro.params.ConnectionParams;

public interface ParamsLayeredSocketFactory extends ConnectionSocketFactory {

    /**
     * Layering variant that takes ConnectionParams; neither adapter here passes params on.
     */
    Socket createLayeredSocket(Socket socket, String target, int port, ConnectionParams params)
            throws IOException;

}
