/*
 * Routes dispatched device events to the voltage monitor. A voltage status sets its voltage from
 * the payload, marks it monitoring and checks for low voltage, while entering or leaving the
 * hardware menu starts or stops its polling.
 */
package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class DeviceEventHandler extends CallbackHandler
{
	final VoltageMonitor host;

	DeviceEventHandler(VoltageMonitor host)
	{
		this.host = host;
	}

	@Override
	public final void onResult(DispatchMessage msg)
	{
		switch (msg.callback)
		{
		case JED_VOLTAGE_STATUS:
			host.voltage = ((PressStatusReader) msg.payload).getVoltage();
			host.markMonitoring();
			host.checkLowVoltage();
			break;
		case USR_ENTER_HW_MENU:
			host.startPolling();
			break;
		case USR_LEAVE_HW_MENU:
			host.stopPolling();
			break;
		default:
			break;
		}
	}
}
