/*
 * Receives the log service's buffer reply for the monitor screen, hands it to the adapter and
 * redraws the list.
 */
package com.ralroren.debug;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class LogUpdateHandler extends CallbackHandler {
	final MonitorActivity activity;
	
	LogUpdateHandler(MonitorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(DispatchMessage message) {
		this.activity.adapter.setBuffer((LogBuffer) message.payload);
		this.activity.adapter.notifyDataSetChanged();
	}
	
}
