/*
 * Pairs an origin with a destination, set only in the constructor; it keeps the MapLocation
 * objects themselves, so later changes to them show through.
 */
package com.ralroren.map;

public final class RoutePair {
    private MapLocation start;
    private MapLocation end;

    public RoutePair(MapLocation origin, MapLocation destination) {
        start = origin;
        end = destination;
    }

    public final MapLocation getStart() {
        return start;
    }

    public final MapLocation getEnd() {
        return end;
    }
}
