/*
 * Single-slot hand-off to the draw task: addRoute replaces any waiting route, and takeRoute blocks
 * until one arrives.
 */
package com.ralroren.map;

import android.util.Log;

import com.ralroren.util.FallbackQueue;

public final class RouteQueue {
    private FallbackQueue routeQueue = new FallbackQueue(1);

    public RouteQueue() {
    }

    public final RoutePair takeRoute() {
        RoutePair route = null;

        try {
            route = (RoutePair) routeQueue.take();
            Log.d("RouteQueue", "New Route");
        } catch (InterruptedException exception) {
            Log.d("RouteQueue", "Failed to get the route");
        }

        return route;
    }

    public final void addRoute(RoutePair route) {
        try {
            routeQueue.clear();
            routeQueue.putFirst(route);
            Log.d("RouteQueue", "Add Route");
        } catch (IllegalStateException exception) {
            Log.d("RouteQueue", "Failed to replace");
        }
    }
}
