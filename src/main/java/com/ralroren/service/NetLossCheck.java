/*
 * Recurring 2-minute (120000 ms) check. When checkBattery returns NET_LOSS, it offers the
 * rapid-charge dialog unless that offer was dismissed. It logs lossThreshold and batteryLevel,
 * then reschedules itself.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class NetLossCheck extends DelayedTask {

	final SignalMonitor service;

	NetLossCheck(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onTick() {

		if (SignalMonitor.checkBattery(service) == NetState.NET_LOSS) {
			if (!service.offerDismissed) {
				SignalMonitor.launchRapidChargeDialog(service);
			}
			service.logDebug("Net-Loss bad-REF:" + service.lossThreshold
					+ "-BATT:" + service.batteryLevel);
		} else {
			service.logDebug("Net-Loss good-REF:" + service.lossThreshold
					+ "-BATT:" + service.batteryLevel);
		}
		scheduleAfter(120000L);
	}
}
