/*
 * When the splash delay ends, opens the legal disclaimer if hints are on. Otherwise it picks a
 * screen from connection and platform checks, then finishes the splash activity.
 */
package com.ralroren.screen;

import com.ralroren.AppUtils;
import com.ralroren.util.DelayedTask;
import com.ralroren.settings.AppSettings;

final class SplashTimeoutTask extends DelayedTask
{

	final SplashActivity activity;

	SplashTimeoutTask(SplashActivity splashActivity)
	{
		this.activity = splashActivity;
	}

	@Override
	public final void onTick()
	{
		if (AppSettings.load(activity).isShowHints())
		{
			LegalDisclaimer.launch(activity);
		}
		else
		{
			// A connected device, USB support or enabled ADB each lead to CobraJoyRideActivity.
			// Only when all three fail does CobraJoyRideHardware open.
			if (activity.deviceConnected)
			{
				CobraJoyRideActivity.launch(activity);
			}
			else if (AppUtils.hasUsbSupport())
			{
				CobraJoyRideActivity.launch(activity);
			}
			else if (AppUtils.isAdbEnabled(activity))
			{
				CobraJoyRideActivity.launch(activity);
			}
			else
			{
				CobraJoyRideHardware.launch(activity);
			}
		}
		activity.finish();
	}

}
