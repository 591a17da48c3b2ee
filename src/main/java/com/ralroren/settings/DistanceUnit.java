/*
 * Unit choice for distances, stored in AppSettings and defaulting to METER.
 */
package com.ralroren.settings;

public enum DistanceUnit {
	METER,
	YARDS
}
