/*
 * Presents a LayeredConnectionSocketFactory as a ParamsLayeredSocketFactory by forwarding every
 * call to the wrapped factory. Open checks, socket creation and connection pass their arguments
 * straight through.
 */
package com.telrotro.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.params.HttpParams;

class LayeredConnectionSocketFactoryAdapter implements ParamsLayeredSocketFactory  {

    private final LayeredConnectionSocketFactory layeredFactory;

    LayeredConnectionSocketFactoryAdapter(final LayeredConnectionSocketFactory layeredFactory) {
        this.layeredFactory = layeredFactory;
    }

    @Override public boolean isOpen(final Socket socket) {
        return this.layeredFactory.isOpen(socket);
    }

    @Override public Socket createSocket(final HttpParams params) throws IOException {
        return this.layeredFactory.createSocket(params);
    }

    @Override public Socket createLayeredSocket(final Socket socket, final String target, final int port, final HttpParams params) throws IOException {
        // autoClose is fixed to true and the params argument is not passed on, so callers cannot
        // choose either per call.
        return this.layeredFactory.createLayeredSocket(socket, target, port, true);
    }

    @Override public Socket connectSocket(final Socket socket, final InetSocketAddress remoteAddress,
                                          final InetSocketAddress localAddress, final HttpParams params) throws IOException {
        return this.layeredFactory.connectSocket(socket, remoteAddress, localAddress, params);
    }
}
