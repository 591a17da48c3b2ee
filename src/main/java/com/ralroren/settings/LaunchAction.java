/*
 * Launch slot choices; load resets a slot to DO_NOTHING when its app is missing.
 */
package com.ralroren.settings;

public enum LaunchAction {
	LAUNCH_IRADAR,
	LAUNCH_APP,
	DO_NOTHING,
}
