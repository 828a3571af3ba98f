/*
 * Answers per-route connection limits from a concurrent map of route overrides, and falls back to
 * a volatile default when a route has no entry. The default must be positive, and the no-argument
 * constructor sets it to 2.
 */
package com.telrotro.connection;

import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.util.Args;

import java.util.concurrent.ConcurrentHashMap;

public final class RouteConnectionLimits implements PerRouteLimit {

    private final ConcurrentHashMap<HttpRoute, Integer> routeMaxes;
    private volatile int defaultMaxPerRoute;

    public RouteConnectionLimits(int defaultMax) {
        this.routeMaxes = new ConcurrentHashMap<HttpRoute, Integer>();
        setDefaultMaxPerRoute(defaultMax);
    }

    public RouteConnectionLimits() {
        this(2);
    }

    @Override
    public int maxPerRoute(final HttpRoute route) {
        Args.notNull(route, "HTTP route");
        final Integer max = this.routeMaxes.get(route);
        return max != null ? max.intValue() : this.defaultMaxPerRoute;
    }

    public void setDefaultMaxPerRoute(int max) {
        // Args.positive rejects zero and negative values, so the fallback limit is always at least
        // 1.
        Args.positive(max, "Defautl max per route");
        this.defaultMaxPerRoute = max;
    }

    @Override
    public String toString() {
        return this.routeMaxes.toString();
    }
}
