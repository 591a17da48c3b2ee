/*
 * Timer task whose every tick calls SignalMonitor.requestDcp for the monitor it holds.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class LedIdleTimeout extends DelayedTask {

	final SignalMonitor service;

	LedIdleTimeout(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onTick() {

		SignalMonitor.requestDcp(service);
	}
}
