/*
 * Handles one reported parking location on the UI thread. It vibrates with the
 * new-parking-location pattern, then shows a dialog asking the user to accept that location; the
 * dialog reaches the activity through this runnable.
 */
package com.ralroren.screen;

import com.ralroren.actions.AlertManager;
import com.ralroren.actions.ListAction;
import com.ralroren.map.MapLocation;

final class ParkingLocationRunnable implements Runnable {
	
	final ParkingLocationListener listener;
	private final MapLocation location;
	ParkingLocationRunnable(ParkingLocationListener listener, MapLocation location) {
		this.listener = listener; this.location = location;
	}

	@Override
	public final void run() {
		AlertManager.vibrateForListEvent(listener.activity, ListAction.NEW_PARKING_LOCATION);
		new NewParkingLocationDialog(this, listener.activity, location).show();
	}
}
