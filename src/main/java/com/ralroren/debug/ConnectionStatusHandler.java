/*
 * Reacts to device connection callbacks by refreshing the monitor list and setting the activity
 * title from the callback kind; DEVICE_LEAVING_DCP shows the same title as a connection.
 */
package com.ralroren.debug;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.service.DeviceEvent;

final class ConnectionStatusHandler extends CallbackHandler {
	final MonitorActivity activity;
	
	ConnectionStatusHandler(MonitorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(DispatchMessage msg) {
		this.activity.adapter.notifyDataSetChanged();
		switch (msg.callback) {
		case DEVICE_CONNECTED:
		case DEVICE_LEAVING_DCP:
			this.activity.setTitle("Joyride Connected");
			break;
		case DEVICE_DISCONNECTED:
			this.activity.setTitle("Joyride Disconnected");
			break;
		case DEVICE_ENTERING_DCP:
			this.activity.setTitle("Joyride Fast Charging");
			break;
		// Any other callback kind only refreshes the list and leaves the title unchanged.
		default:
			break;
		}
	}
}
