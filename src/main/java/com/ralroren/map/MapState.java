/*
 * Holds the one shared start point, end point and device heading, and keeps the relative angle and
 * straight-line distance to the end up to date. Every static accessor locks the instance's lock,
 * and each setter and heading update reruns recalculate inside it, so readers see values that
 * match the current points. The instance comes from MapStateHolder on first use and starts with
 * fixed default coordinates.
 */
package com.ralroren.map;

import com.google.android.maps.GeoPoint;

public final class MapState {
    private Object lock;
    private MapLocation start;
    private MapLocation end;
    private int heading;
    private int angle;
    private int distance;

    /**
     * Only MapStateHolder constructs the instance.
     */
    MapState() {
        lock = new Object();
        start = new MapLocation();
        end = new MapLocation();
        start.setLatitudeE6(45630000);
        start.setLongitudeE6(25601000);
        end.setLatitudeE6(44434000);
        end.setLongitudeE6(26091000);
        recalculate();
    }


    /**
     * getEnd and getStart return the shared MapLocation itself; changing its coordinates directly
     * skips recalculate until the next setter or heading update.
     */
    public static MapLocation getEnd() {
        synchronized (MapStateHolder.instance.lock) {
            return MapStateHolder.instance.end;
        }
    }

    public static void setStart(MapLocation pointA) {
        synchronized (MapStateHolder.instance.lock) {
            MapStateHolder.instance.start = pointA;
            MapStateHolder.instance.recalculate();
        }
    }

    /**
     * Copies the tracker's latest heading and always returns true.
     */
    public static boolean updateHeading(HeadingTracker tracker) {
        synchronized (MapStateHolder.instance.lock) {
            MapStateHolder.instance.heading = tracker.getHeading();
            MapStateHolder.instance.recalculate();

            return true;
        }
    }

    public static MapLocation getStart() {
        synchronized (MapStateHolder.instance.lock) {
            return MapStateHolder.instance.start;
        }
    }

    public static void setEnd(MapLocation pointB) {
        synchronized (MapStateHolder.instance.lock) {
            MapStateHolder.instance.end = pointB;
            MapStateHolder.instance.recalculate();
        }
    }

    public static int getAngle() {
        synchronized (MapStateHolder.instance.lock) {
            return MapStateHolder.instance.angle;
        }
    }

    public static int getDistance() {
        synchronized (MapStateHolder.instance.lock) {
            return MapStateHolder.instance.distance;
        }
    }

    public static int getHeading() {
        synchronized (MapStateHolder.instance.lock) {
            return MapStateHolder.instance.heading;
        }
    }

    public static GeoPoint getStartPoint() {
        synchronized (MapStateHolder.instance.lock) {
            return new GeoPoint(MapStateHolder.instance.start.getLatitudeE6(), MapStateHolder.instance.start.getLongitudeE6());
        }
    }

    public static GeoPoint getEndPoint() {
        synchronized (MapStateHolder.instance.lock) {
            return new GeoPoint(MapStateHolder.instance.end.getLatitudeE6(), MapStateHolder.instance.end.getLongitudeE6());
        }
    }

    public static Boolean isStartChanged() {
        synchronized (MapStateHolder.instance.lock) {
            return MapStateHolder.instance.start.isChanged();
        }
    }

    private void recalculate() {
        double startLat = (double) start.getLatitudeE6() / 1E06;
        double startLng = (double) start.getLongitudeE6() / 1E06;
        double endLat = (double) end.getLatitudeE6() / 1E06;
        double endLng = (double) end.getLongitudeE6() / 1E06;
        // A degree of longitude is shorter than one of latitude by the cosine of the latitude.
        double scale = Math.cos(Math.toRadians((startLat + endLat) / 2));
        // Bearing from north, clockwise like the heading: east is 90, west -90.
        int angleToTarget = (int) Math.toDegrees(Math.atan2((endLng - startLng) * scale, endLat - startLat));

        // Example: start 0,0 and end 0,1 (due east) give a scale of 1 and a bearing of atan2(1, 0)
        // = 90, so a heading of 30 yields an angle of -60. The int casts truncate, and the result
        // is not wrapped, so it can range from -360 to 360.
        angle = heading - angleToTarget;

        // Approximate distance in meters, about 111 km per degree of latitude.
        double latDiff = ((double) start.getLatitudeE6() / 1E06) - ((double) end.getLatitudeE6() / 1E06);
        double lngDiff = (startLng - endLng) * scale;
        // For the same points the difference is one degree of longitude, giving exactly 111,000 m.
        distance = (int) Math.ceil(Math.sqrt((latDiff * latDiff) + (lngDiff * lngDiff)) * 111.0 * 1000.0);
    }
}
