/*
 * Delayed task that closes the owning detect service's transport when it fires.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class DetectRetryTask extends DelayedTask {

	final AdbDetectService owner;

	DetectRetryTask(AdbDetectService owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTick() {
		owner.transport.close();
	}
}
