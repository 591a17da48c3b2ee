/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves. It
 * fetches no tiles: it keeps a centre, a zoom level and a satellite flag, converts between points
 * and pixels on a plain (equirectangular) projection, pans when dragged, and draws its overlays on
 * a plain background, green for satellite and grey for the map.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 15;
    private boolean satellite;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private float lastX, lastY;

    private final Projection projection = new Projection() {
        @Override
        public Point toPixels(GeoPoint point, Point out) {
            if (out == null)
                out = new Point();
            out.x = (int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerE6());
            out.y = (int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * pixelsPerE6());
            return out;
        }

        @Override
        public GeoPoint fromPixels(int x, int y) {
            return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / pixelsPerE6()),
                    (int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / pixelsPerE6()));
        }
    };

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The key is ignored here, where the add-on's MapView needs a valid key to load tiles.
     */
    public MapView(Context context, String apiKey) {
        super(context);
    }

    /** 256 pixels span the whole 360 degrees at zoom 0, twice as many at each level. */
    private double pixelsPerE6() {
        return 256.0 * (1 << zoom) / 360e6;
    }

    void setCenter(GeoPoint point) {
        center = point;
        invalidate();
    }

    int setZoom(int level) {
        zoom = Math.max(1, Math.min(21, level));
        invalidate();
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    public boolean isSatellite() {
        return satellite;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Point c = projection.toPixels(center, null);
            setCenter(projection.fromPixels(Math.round(c.x - (event.getX() - lastX)), Math.round(c.y - (event.getY() - lastY))));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? Color.rgb(40, 90, 40) : Color.rgb(225, 225, 215));
        for (Overlay overlay : new ArrayList<Overlay>(overlays))
            overlay.draw(canvas, this, false, getDrawingTime());
    }
}
