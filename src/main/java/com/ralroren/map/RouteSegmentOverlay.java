/*
 * Draws one straight route segment between two GeoPoints as a 7-pixel, semi-transparent blue line.
 * Both ends are projected to screen pixels on each draw, so the line follows panning and zooming.
 * RouteDrawTask adds one of these for each pair of neighboring route points.
 */
package com.ralroren.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public final class RouteSegmentOverlay extends Overlay {
    private GeoPoint from;
    private GeoPoint to;
    private int color;

    public RouteSegmentOverlay(GeoPoint from, GeoPoint to) {
        this.from = from;
        this.to = to;
        // Opaque blue; setAlpha below lowers it to 120.
        this.color = Color.BLUE;
    }

    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadowPass) {
        Projection projection = mapView.getProjection();
        Paint paint = new Paint();
        Point firstPoint = new Point();
        projection.toPixels(from, firstPoint);
        paint.setColor(color);
        Point secondPoint = new Point();
        projection.toPixels(to, secondPoint);
        paint.setStrokeWidth(7.0F);
        // This call must come after setColor, which sets alpha to the color's own value.
        paint.setAlpha(120);
        canvas.drawLine(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y, paint);
        super.draw(canvas, mapView, shadowPass);
    }
}
