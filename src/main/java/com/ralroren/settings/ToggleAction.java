/*
 * States whether a connect or disconnect toggle leaves a setting alone or turns it on or off.
 */
package com.ralroren.settings;

public enum ToggleAction {
	LEAVE_ALONE,
	TURN_ON,
	TURN_OFF
}
