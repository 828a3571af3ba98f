package com.telrotro.proxy;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.params.HttpParams;

public interface ParamsLayeredSocketFactory extends ConnectionSocketFactory {

    /**
     * Layering variant that takes HttpParams; neither adapter here passes params on.
     */
    Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
            throws IOException;

}
