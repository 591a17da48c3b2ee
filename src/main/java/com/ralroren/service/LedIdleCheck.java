/*
 * Timer task whose every tick calls SignalMonitor.requestDcp for the monitor it holds.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class LedIdleCheck extends DelayedTask {

	final SignalMonitor service;

	LedIdleCheck(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onTick() {

		SignalMonitor.requestDcp(service);
	}
}
