/*
 * A confirmation dialog for a newly reported parking location. On confirm it logs the coordinates,
 * sets the location as the route start, saves it, centres the map and queues a new route.
 */
package com.ralroren.screen;

import android.content.Context;
import android.util.Log;

import com.ralroren.dialogs.ParkingLocationDialog;
import com.ralroren.map.MapLocation;
import com.ralroren.map.MapState;

final class NewParkingLocationDialog extends ParkingLocationDialog {

	final ParkingLocationRunnable listener;
	private final MapLocation location;
	NewParkingLocationDialog(ParkingLocationRunnable listener, Context context, MapLocation location) {
		super(context); this.listener = listener; this.location = location;
	}
	
	@Override
	public final void onConfirm() {
		Log.d("CarFinderActivity", "Parking Location Changed");
		Log.d("CarFinderActivity", String.format("Latitude %d", location.getLatitudeE6()));
		Log.d("CarFinderActivity", String.format("Longitude%d", location.getLongitudeE6()));
		// The start must be set in shared map state first, because the animation below reads the
		// start point back from that state rather than from location.
		MapState.setStart(location);
		MapLocation.save(listener.listener.activity, location);
		listener.listener.activity.mapController.animateTo(MapState.getStartPoint());
		listener.listener.activity.routeRefresher.enqueueRoute();
		listener.listener.activity.updateParkingInfo();
	}
}
