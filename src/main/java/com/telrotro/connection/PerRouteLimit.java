/*
 * Defines how a connection limit is looked up for a given HTTP route.
 */
package com.telrotro.connection;

import org.apache.http.conn.routing.HttpRoute;

public interface PerRouteLimit {
    int maxPerRoute(HttpRoute route);

}
