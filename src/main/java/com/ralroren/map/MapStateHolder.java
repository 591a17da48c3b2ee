/*
 * Holds the single MapState, created on the first call to any MapState accessor.
 */
package com.ralroren.map;

final class MapStateHolder {
    public static final MapState instance = new MapState();
}
