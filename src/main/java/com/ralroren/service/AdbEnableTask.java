/*
 * Polls every 500 ms whether ADB is enabled; once it is, this opens the ADB-ready screen and stops
 * the owning service.
 */
package com.ralroren.service;

import com.ralroren.AppUtils;
import com.ralroren.util.DelayedTask;
import com.ralroren.screen.AdbReadyActivity;

final class AdbEnableTask extends DelayedTask
{
	final AdbEnableDetectService service;

	AdbEnableTask(AdbEnableDetectService service)
	{
		this.service = service;
	}

	@Override
	public final void onTick()
	{
		if (AppUtils.isAdbEnabled(service))
		{
			AdbReadyActivity.launch(service);
			service.stopSelf();
		}
		else
		{
			this.scheduleAfter(500L);
		}
	}
}
