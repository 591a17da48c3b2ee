/*
 * Timer task that, on firing, clears the monitor's offerDismissed flag and logs that the dismissal
 * expired.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class DismissTimeout extends DelayedTask {

	final SignalMonitor service;

	DismissTimeout(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onTick() {

		service.offerDismissed = false;
		service.logDebug("Dismiss timeout expired");
	}
}
