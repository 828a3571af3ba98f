/*
 * Adds layering to ProxySocketFactoryAdapter so that a LayeredProxySocketFactory can serve as a
 * ParamsLayeredSocketFactory; all other calls are inherited.
 */
package com.telrotro.proxy;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.params.HttpParams;

class LayeredProxySocketFactoryAdapter extends ProxySocketFactoryAdapter implements ParamsLayeredSocketFactory{

    private final LayeredProxySocketFactory layeredProxyFactory;

    LayeredProxySocketFactoryAdapter(final LayeredProxySocketFactory layeredProxyFactory) {
        super(layeredProxyFactory);
        this.layeredProxyFactory = layeredProxyFactory;
    }

    @Override
    public Socket createLayeredSocket(
            final Socket socket,
            final String target,
            final int port,
            final HttpParams params) throws IOException {
        // The HttpParams are dropped and the last argument is always true.
        return this.layeredProxyFactory.createLayeredSocket(socket, target, port, true);
    }

}
