/*
 * Drives the battery monitor's once-per-second countdown, refreshing the seconds text on each
 * tick.
 */
package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

final class MonitorBatteryCountdown  extends DelayedTask {
	
	final MonitorBatteryActivity activity;
	MonitorBatteryCountdown (MonitorBatteryActivity owner) {
		activity = owner;
	}

	@Override
	public void onTick() {
		activity.updateSecondsText();
		// The check comes after the text update and before the decrement, so starting at 2 gives
		// ticks showing 2, 1 and 0, and the activity finishes on the third.
		if (activity.secondsLeft == 0) {
			activity.finish();
		} else {
			scheduleAfter(1000);
			activity.secondsLeft--;
		}
	}
}
