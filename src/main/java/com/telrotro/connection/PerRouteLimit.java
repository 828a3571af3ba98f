package com.telrotro.connection;

import com.telrotro.routing.HttpRoute;

public interface PerRouteLimit {
    /**
     * Returns the connection limit to apply to the given route.
     */
    int maxPerRoute(HttpRoute route);

}
