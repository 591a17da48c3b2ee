/*
 * Draws the car icon on the map at MapState's current start location, converting it to screen
 * pixels through the map's projection on every draw call.
 */
package com.ralroren.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.ralroren.joyride.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public final class CarOverlay extends Overlay {
    Context context;

    public CarOverlay(Context context) {
        this.context = context;
    }

    @Override
    public final boolean draw(Canvas canvas, MapView mapView, boolean shadow, long drawingTime) {
        super.draw(canvas, mapView, shadow);
        Point p = new Point();
        GeoPoint startPoint = MapState.getStartPoint();
        mapView.getProjection().toPixels(startPoint, p);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_car_finder_car);
        int halfHeight = bmp.getHeight() / 2;
        int halfWidth = bmp.getWidth() / 2;
        // Moves the anchor left by half the bitmap's height and up by half its width, so on a
        // square icon the icon's middle sits on the start point.
        p.x -= halfHeight;
        p.y -= halfWidth;
        canvas.drawBitmap(bmp, p.x, p.y, null);
        return true;
    }
}
