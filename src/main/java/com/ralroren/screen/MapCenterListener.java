package com.ralroren.screen;

import com.ralroren.map.MapLocation;

/**
 * Told the spot a long press on the map picked.
 */
interface MapCenterListener {
	/**
	 * Called on the press timer's thread, not the main thread.
	 */
	void onParkingLocation(MapLocation location);
}
