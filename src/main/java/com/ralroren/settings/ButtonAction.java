/*
 * Lists the actions a button can take; load resets app-launching ones whose app is gone.
 */
package com.ralroren.settings;

public enum ButtonAction {
	LAUNCH_IRADAR,
	LAUNCH_OTHER_APP,
	LAUNCH_APP_LOOP,
	REPORT_POLICE,
	PLAY_PAUSE_AUDIO,
	OPEN_SETTINGS,
	CALL,
	NAVIGATE,
	ANSWER,
	DO_NOTHING
}
