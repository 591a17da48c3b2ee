/*
 * Choices for when the app disables itself; AppSettings defaults to NEVER_DISABLE.
 */
package com.ralroren.settings;

public enum DisableDelay {
	
	FIVE_SECONDS,
	ONE_MINUTE,
    TEN_MINUTES,
    THIRTY_MINUTES,
    ONE_HOUR,
    NEVER_DISABLE
}
