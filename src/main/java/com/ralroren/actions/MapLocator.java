package com.ralroren.actions;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.ralroren.map.HeadingTracker;
import com.ralroren.map.MapLocation;
import com.ralroren.map.MapState;

/**
 * Follows the GPS position into MapState's end point and the compass into its heading, and tells
 * the subclass what changed. Start and stop may each be called again without the other.
 */
public abstract class MapLocator implements LocationListener, SensorEventListener
{
	private final LocationManager locationManager;
	private final SensorManager sensorManager;
	private final HeadingTracker headingTracker = new HeadingTracker();

	public MapLocator(final Context context)
	{
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
	}

	public abstract void onLocatorStateChanged(LocatorState state);

	/**
	 * Stops first, so a second start does not register the listeners twice.
	 */
	public void startLocationUpdates()
	{
		stopLocationUpdates();
		// A fix at most about once a second (the time is a hint), however little the phone moved.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, this);
		for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD})
		{
			Sensor sensor = sensorManager.getDefaultSensor(type);
			// A sensor the phone lacks is skipped rather than failing the start.
			if (sensor != null)
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stopLocationUpdates()
	{
		locationManager.removeUpdates(this);
		// Unregisters this listener from every sensor at once.
		sensorManager.unregisterListener(this);
	}

	@Override
	public final void onLocationChanged(final Location location)
	{
		MapLocation end = new MapLocation();
		// Degrees times a million, cut toward zero: 48.5 gives 48500000, and -122.25 gives
		// -122250000.
		end.setLatitudeE6((int)(location.getLatitude() * 1E06));
		end.setLongitudeE6((int)(location.getLongitude() * 1E06));
		// Stored before the notification, so the subclass already reads the new end point.
		MapState.setEnd(end);
		onLocatorStateChanged(LocatorState.LOCATION_UPDATED);
	}

	@Override
	public final void onProviderDisabled(final String provider)
	{
		onLocatorStateChanged(LocatorState.PROVIDER_DISABLED);
	}

	@Override
	public final void onProviderEnabled(final String provider)
	{
		onLocatorStateChanged(LocatorState.PROVIDER_ENABLED);
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, final Bundle extras)
	{
	}

	@Override
	public final void onSensorChanged(final SensorEvent event)
	{
		// updateHeading runs only when the tracker took the reading, and the subclass is told only
		// when both return true.
		if (headingTracker.update(event) && MapState.updateHeading(headingTracker))
			onLocatorStateChanged(LocatorState.SENSOR_CHANGED);
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy)
	{
		onLocatorStateChanged(LocatorState.ACCURACY_CHANGED);
	}
}
