/*
 * Receives parking locations and posts each one to the car finder's UI thread, where a runnable
 * handles it.
 */
package com.ralroren.screen;

import com.ralroren.map.MapLocation;

final class ParkingLocationListener implements MapCenterListener {

	final CarFinderActivity activity;
	ParkingLocationListener(CarFinderActivity activity) { this.activity = activity; }

	@Override
	public final void onParkingLocation(MapLocation pLocation) { activity.runOnUiThread(new ParkingLocationRunnable(this, pLocation)); }
}
