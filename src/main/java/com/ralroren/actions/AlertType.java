package com.ralroren.actions;

/**
 * The warning tones played by AlertManager.
 */

public enum AlertType {

	/**
	 * Played with the negative acknowledge tone.
	 */
	LOW_VOLTAGE,
	/**
	 * Played with the acknowledge tone.
	 */
	LONG_PRESS_READY,
}
