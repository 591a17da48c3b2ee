/*
 * A route controller tied to a map view that, on each route update, passes the end point from the
 * shared map state to the car finder screen.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.map.MapState;
import com.ralroren.map.RouteController;
import com.google.android.maps.MapView;

final class MapRefreshTask extends RouteController {

	final CarFinderActivity activity;
	MapRefreshTask(CarFinderActivity activity, Context context, MapView mapView) {
		super(context, mapView);
		this.activity = activity;
	}

	@Override
	public final void onRouteUpdated() { activity.showEndPoint(MapState.getEndPoint()); }
	
}
