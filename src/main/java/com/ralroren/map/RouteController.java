/*
 * Shows a route on a MapView: enqueueRoute queues MapState's current start and end, the
 * RouteDrawTask begun by start draws each one, and onRouteUpdated reports every redraw.
 */
package com.ralroren.map;

import android.content.Context;

import com.google.android.maps.MapView;

public abstract class RouteController {
    MapView mapView;
    RouteQueue queue;
    CarOverlay carOverlay;
    private RouteDrawTask drawTask;

    public RouteController(Context context, MapView view) {
        mapView = view;
        queue = new RouteQueue();
        drawTask = new RouteDrawTask(this);
        carOverlay = new CarOverlay(context);
    }

    public abstract void onRouteUpdated();

    /**
     * An AsyncTask runs only once, so calling start again, even after stop, throws
     * IllegalStateException.
     */
    public final void start() {
        drawTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});
    }

    public final void stop() {
        drawTask.cancel(true);
    }

    public final void enqueueRoute() {
        queue.addRoute(new RoutePair(MapState.getStart(), MapState.getEnd()));
    }
}
