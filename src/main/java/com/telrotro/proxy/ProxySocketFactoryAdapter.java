/*
 * Lets a ProxySocketFactory serve as a ConnectionSocketFactory by turning resolved
 * InetSocketAddress arguments into the host, port and local-address form it expects. Equality and
 * hashing defer to the wrapped factory. An adapter therefore equals another adapter over an equal
 * factory, or the bare factory itself.
 */
package com.telrotro.proxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.params.HttpParams;

class ProxySocketFactoryAdapter implements ConnectionSocketFactory {

    private final ProxySocketFactory proxyFactory;

    ProxySocketFactoryAdapter(final ProxySocketFactory proxyFactory) {
        this.proxyFactory = proxyFactory;
    }

    @Override public boolean isOpen(final Socket socket) {
        return this.proxyFactory.isOpen(socket);
    }

    @Override public Socket createSocket(final HttpParams params) throws IOException {
        // The params are not passed on, since the wrapped createSocket takes none.
        return this.proxyFactory.createSocket();
    }

    @Override public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProxySocketFactoryAdapter) {
            return this.proxyFactory.equals(((ProxySocketFactoryAdapter) obj).proxyFactory);
        } else {
            return this.proxyFactory.equals(obj);
        }
    }

    @Override public Socket connectSocket(final Socket socket, final InetSocketAddress remoteAddress, final InetSocketAddress localAddress, final HttpParams params) throws IOException {
        // getHostName may do a reverse lookup when the address was built from an IP only.
        final String target = remoteAddress.getHostName();
        final int port = remoteAddress.getPort();
        final InetAddress local;
        final int localPort;
        if (localAddress != null) {
            local = localAddress.getAddress();
            localPort = localAddress.getPort();
        } else {
            // With no local address, null and port 0 are passed. For example, a null localAddress
            // with a remote port of 443 becomes connectSocket(socket, host, 443, null, 0, params).
            local = null;
            localPort = 0;
        }
        return this.proxyFactory.connectSocket(socket, target, port, local, localPort, params);
    }

    @Override public int hashCode() {
        return this.proxyFactory.hashCode();
    }
}
