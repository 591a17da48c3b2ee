/*
 * Closes the battery monitor activity when the device callback is DEVICE_PREPARE_ENTER_DCP or
 * DEVICE_DISCONNECTED; every other callback is ignored and the screen stays open.
 */
package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class  MonitorBatteryEventListener  extends CallbackHandler {
	
	final MonitorBatteryActivity activity;
	MonitorBatteryEventListener (MonitorBatteryActivity owner) {
		activity = owner;
	}

	@Override
	public void onResult(DispatchMessage result) {
		switch (result.callback) {
			case DEVICE_PREPARE_ENTER_DCP:
			case DEVICE_DISCONNECTED:
				activity.finish();
				break;
			default:
		}
	}
}
