/*
 * Waits in the background for the latest queued route, fetches its path, and hands the points to
 * the UI thread. There the map's overlays are replaced with one line per pair of neighboring
 * points, followed by the car icon.
 */
package com.ralroren.map;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

import java.util.List;

final class RouteDrawTask extends AsyncTask {
    final RouteController controller;

    RouteDrawTask(RouteController parentComponent) {
        controller = parentComponent;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Log.d("RouteDraw", "RouteDrawTask Started");
        RoutePair route;
        MapLocation point;
        List route_points;
        // stop cancels with an interrupt; takeRoute then returns null and the loop ends at the
        // next isCancelled check.
        while (!isCancelled()) {
            route = controller.queue.takeRoute();
            if (route != null) {
                point = route.getStart();
                GeoPoint start = new GeoPoint(
                        point.getLatitudeE6(),
                        point.getLongitudeE6()
                );
                point = route.getEnd();
                GeoPoint end = new GeoPoint(
                        point.getLatitudeE6(),
                        point.getLongitudeE6()
                );
                route_points = RouteFetcher.fetchRoute(start, end);
                publishProgress(new List[]{route_points});
            }
        }
        Log.d("RouteDraw", "RouteDrawTask Completed");
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object... params) {
        List<GeoPoint> snappedPoints = ((List[]) params)[0];
        // Drops every overlay on the map, including any that this task did not add.
        controller.mapView.getOverlays().clear();
        List mapOverlays = controller.mapView.getOverlays();
        Overlay routeSegment;
        // Each point after the first gives one segment, so n points make n-1 lines; an empty or
        // one-point result leaves only the car icon.
        for (int index = 1; index < snappedPoints.size(); index++) {
            routeSegment = new RouteSegmentOverlay(
                    snappedPoints.get(index - 1),
                    snappedPoints.get(index)
            );
            mapOverlays.add(routeSegment);
        }
        mapOverlays.add(controller.carOverlay);
        controller.onRouteUpdated();
        Log.d("RouteDraw", "RouteDrawTask Progress Update");
    }
}
