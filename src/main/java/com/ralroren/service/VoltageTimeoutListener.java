/*
 * Delayed task for VoltageMonitor that, when it fires, re-enables the low-voltage warning and
 * rechecks the last voltage.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

/** timeout timer of the VoltageMonitor class.
 *
 */
final class VoltageTimeoutListener extends DelayedTask {

	protected final static long TIMEOUT = 10000L;
	final VoltageMonitor monitor;

	VoltageTimeoutListener(VoltageMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public final void onTick()
	{
		// Set this first, because checkLowVoltage warns only after the timeout has expired.
		monitor.markTimeoutExpired();
		monitor.checkLowVoltage();
	}
}
