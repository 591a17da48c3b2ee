/*
 * Switches the map's satellite view on each click, using a counter kept on the activity.
 */
package com.ralroren.screen;

import android.view.View;

final class SatelliteToggleListener implements View.OnClickListener {
	
	final CarFinderActivity activity;
	SatelliteToggleListener(CarFinderActivity activity) { this.activity = activity; }

	@Override
	public final void onClick(View v) {
		// An even count turns satellite on and an odd count turns it off, so counts 0, 1, 2 give
		// on, off, on.
		if (activity.satelliteToggleCount % 2 == 0){
			activity.mapView.setSatellite(true);
		}else{
			activity.mapView.setSatellite(false);
		}
		
		activity.satelliteToggleCount++;
	}
}
