/*
 * Holds the single DebugSession whose enabled flag DebugSession.isEnabled reads.
 */
package com.ralroren.debug;

final class DebugHolder {
	public static final DebugSession instance = new DebugSession();
}
