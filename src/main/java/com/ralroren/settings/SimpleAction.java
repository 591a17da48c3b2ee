/*
 * Simple action choices; load turns LAUNCH_APP into DO_NOTHING when its app is uninstalled.
 */
package com.ralroren.settings;

public enum SimpleAction {
	LAUNCH_APP,
	DO_NOTHING
}
