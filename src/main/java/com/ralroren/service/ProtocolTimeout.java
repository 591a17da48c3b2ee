/*
 * Timer task whose tick calls SignalMonitor.clearRetry for the monitor it holds.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class ProtocolTimeout extends DelayedTask {

	final SignalMonitor service;

	ProtocolTimeout(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onTick() {

		SignalMonitor.clearRetry(service);
	}
}
