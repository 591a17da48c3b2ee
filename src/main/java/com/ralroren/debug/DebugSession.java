/*
 * Static gate that creates and attaches a LogSession on start and detaches it on stop, both only
 * while the holder instance's enabled flag is true.
 */
package com.ralroren.debug;

import com.ralroren.service.ServiceEnvironment;

public final class DebugSession {
	private static LogSession session;

	/**
	 * Never set to true, so sessions stay off.
	 */
	private boolean enabled = false;

	DebugSession() {
		
	}

	public static void startSession(ServiceEnvironment environment) {
		if (DebugSession.isEnabled()) {
			session = new LogSession();
			session.attach(environment);
		}
	}

	public static boolean isEnabled() {
		return DebugHolder.instance.enabled;
	}

	public static void stopSession(ServiceEnvironment environment) {
		if (DebugSession.isEnabled()) {
			// Detaching clears the static field, so the next start builds a fresh session.
			session.detach(environment);
			session = null;
		}
	}
}
