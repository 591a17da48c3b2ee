package com.ralroren.screen;

import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.ralroren.map.MapLocation;

import java.util.TimerTask;

/**
 * Runs on the press timer's thread when a press on the map was held: hands the pressed spot to
 * the map's listener.
 */
final class LongPressTask extends TimerTask {
	final CustomMapView view;
	// Copied now, because the event is recycled once the touch handling returns.
	private final int x;
	private final int y;

	LongPressTask(CustomMapView view, MotionEvent event) {
		this.view = view;
		this.x = (int) event.getX();
		this.y = (int) event.getY();
	}

	@Override
	public void run() {
		// Converted when the timer fires, using the map's projection as it stands then.
		GeoPoint point = view.getProjection().fromPixels(x, y);
		MapLocation location = new MapLocation();
		location.setLatitudeE6(point.getLatitudeE6());
		location.setLongitudeE6(point.getLongitudeE6());
		// Checked here because the listener may be unset when the press lands.
		if (view.listener != null)
			view.listener.onParkingLocation(location);
	}
}
