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
		switch (msg.code)
		{
		case JED_VOLTAGE_STATUS:
			host.voltage = ((PressStatusReader) msg.payload).getDeviceId();
			host.appendStorage();
			host.appendVoltage();
			break;
		case USR_ENTER_HW_MENU:
			host.setResetDelay();
			break;
		case USR_LEAVE_HW_MENU:
			host.cancelResetDelay();
			break;
		default:
			break;
		}
	}
}
