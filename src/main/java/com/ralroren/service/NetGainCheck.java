/*
 * Recurring 20-minute (1200000 ms) check. When checkBattery returns NOT_ENOUGHT_GAIN, it offers
 * the rapid-charge dialog unless that offer was dismissed. It logs goodThreshold and batteryLevel,
 * then reschedules itself.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class NetGainCheck extends DelayedTask {

	final SignalMonitor service;

	NetGainCheck(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onTick() {

		if (SignalMonitor.checkBattery(service) == NetState.NOT_ENOUGHT_GAIN) {
			if (!service.offerDismissed) {
				SignalMonitor.launchRapidChargeDialog(service);
			}
			service.logDebug("Net-Gain bad-REF:" + service.goodThreshold
					+ "-BATT:" + service.batteryLevel);
		} else {
			service.logDebug("Net-Gain good-REF:" + service.goodThreshold
					+ "-BATT:" + service.batteryLevel);
		}
		scheduleAfter(1200000L);
	}
}
