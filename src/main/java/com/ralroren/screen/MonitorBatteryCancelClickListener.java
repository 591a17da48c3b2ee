/*
 * Cancel button handler for the battery monitor screen: asks the connection helper to dismiss
 * rapid charge, then closes the activity.
 */
package com.ralroren.screen;

import android.view.View;

final class MonitorBatteryCancelClickListener implements View.OnClickListener {
	
	final MonitorBatteryActivity activity;
	MonitorBatteryCancelClickListener (MonitorBatteryActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.connectionHelper.dismissRapidCharge();
		activity.finish();
	}
}
