/*
 * Holds a serializable latitude and longitude in millionths of a degree, read and written through
 * ObjectStorage under the key "MapLocation". The setters raise a changed flag that stays raised;
 * as a plain field it is saved and loaded along with the coordinates.
 */
package com.ralroren.map;

import android.content.Context;

import com.ralroren.settings.ObjectStorage;

import java.io.Serializable;

public final class MapLocation implements Serializable {
    private int latitudeE6;
    private int longitudeE6;
    private int heading;
    private boolean changed;

    public MapLocation() {
        latitudeE6 = 0;
        heading = 0;
        changed = false;
    }

    public static MapLocation load(Context context) {
        MapLocation location = (MapLocation) ObjectStorage.read(context, "MapLocation");

        // When nothing is stored yet, a fresh location at 0,0 with changed false is written so
        // later loads find it.
        if (location == null) {
            location = new MapLocation();
            ObjectStorage.write(context, "MapLocation", location);
        }

        return location;
    }

    public static void save(Context context, MapLocation location) {
        ObjectStorage.write(context, "MapLocation", location);
    }

    public final int getLatitudeE6() {
        return latitudeE6;
    }

    public final void setLatitudeE6(int value) {
        latitudeE6 = value;
        changed = true;
    }

    public final int getLongitudeE6() {
        return longitudeE6;
    }

    public final void setLongitudeE6(int value) {
        longitudeE6 = value;
        changed = true;
    }

    public final boolean isChanged() {
        return changed;
    }
}
