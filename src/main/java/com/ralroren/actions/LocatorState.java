package com.ralroren.actions;

/**
 * What a MapLocator reports to its subclass.
 */
public enum LocatorState
{
	PROVIDER_DISABLED,
	PROVIDER_ENABLED,
	LOCATION_UPDATED,
	/**
	 * Sent only when a reading also changed MapState's heading, not for every reading.
	 */
	SENSOR_CHANGED,
	/**
	 * Sent for either sensor, whatever the new accuracy is.
	 */
	ACCURACY_CHANGED,
}
