/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps): moves and zooms a MapView.
 */
package com.google.android.maps;

public class MapController {
    private final MapView view;

    MapController(MapView view) {
        this.view = view;
    }

    /**
     * Jumps to the point at once, where the add-on animates the map there.
     */
    public void animateTo(GeoPoint point) {
        view.setCenter(point);
    }

    public int setZoom(int zoomLevel) {
        return view.setZoom(zoomLevel);
    }
}
