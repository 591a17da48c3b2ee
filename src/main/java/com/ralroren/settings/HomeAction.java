/*
 * Two home action choices stored in AppSettings, defaulting to DO_NOTHING.
 */
package com.ralroren.settings;

public enum HomeAction {
	DO_NOTHING,
	EXIT_HOME
}
