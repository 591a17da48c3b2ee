/*
 * Done button handler for the battery monitor screen: asks the connection helper to push DCP, then
 * closes the activity.
 */
package com.ralroren.screen;

import android.view.View;

final class MonitorBatteryDoneClickListener implements View.OnClickListener {
	
	final MonitorBatteryActivity activity;
	MonitorBatteryDoneClickListener (MonitorBatteryActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.connectionHelper.pushDcp();
		activity.finish();
	}
}
