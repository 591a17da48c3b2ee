/*
 * Delayed task that closes the owning long-press warning activity when its tick fires.
 */
package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

final class LongPressWarningCloseTask extends DelayedTask {

	final LongPressWarningActivity activity;
	LongPressWarningCloseTask (LongPressWarningActivity owner) {
		activity = owner;
	}

	@Override
	public void onTick() {
		activity.finish();
	}
}
