/*
 * When its delay fires, this asks the voltage monitor for a fresh reading and then restarts its
 * polling.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class ResetTask extends DelayedTask
{
	final VoltageMonitor host;

	ResetTask(VoltageMonitor host)
	{
		this.host = host;
	}

	@Override
	public final void onTick()
	{
		host.requestVoltage();
		host.startPolling();
	}
}
