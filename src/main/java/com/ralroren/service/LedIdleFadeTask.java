/*
 * When it fires, it starts the fade from the current settings color 25 ms later and logs a
 * message.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class LedIdleFadeTask extends DelayedTask {
	final LedController owner;

	LedIdleFadeTask(LedController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTick() {
		owner.fadeColor = owner.ledSettings.getColor();
		owner.fadeTask.scheduleAfter(25L);
		owner.logDebug("Staring LED IDLE FADE timeout");
	}
}
