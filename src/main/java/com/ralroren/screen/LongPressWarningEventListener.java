/*
 * Handles device callbacks for the long-press warning activity: DEVICE_PREPARE_ENTER_DCP or
 * DEVICE_DISCONNECTED closes it at once, JED_LONG_PRESS schedules its dismiss timer 5000 ahead,
 * and other callbacks are ignored.
 */
package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class  LongPressWarningEventListener  extends CallbackHandler {
	
	final LongPressWarningActivity activity;
	LongPressWarningEventListener (LongPressWarningActivity owner) {
		activity = owner;
	}

	@Override
	public void onResult(DispatchMessage result) {
		switch (result.callback) {
			case DEVICE_PREPARE_ENTER_DCP:
			case DEVICE_DISCONNECTED:
				activity.finish();
				break;
			case JED_LONG_PRESS:
				activity.dismissTimer.scheduleAfter(5000);
				break;
			default:
		}
	}
}
