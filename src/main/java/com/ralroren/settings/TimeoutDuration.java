/*
 * Choices for the polling interval in AppSettings, defaulting to THIRTY_SECONDS.
 */
package com.ralroren.settings;

public enum TimeoutDuration {
	THIRTY_SECONDS,
	ONE_MINUTE,
	TWO_MINUTES,
	FIVE_MINUTES,
	TEN_MINUTES,
	NEVER
}
