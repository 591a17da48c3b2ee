/*
 * Records whether the device is connected in the splash activity's deviceConnected flag.
 * SplashTimeoutTask reads that flag later to choose the next screen.
 */
package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class SplashStateListener extends CallbackHandler
{

	final SplashActivity activity;

	SplashStateListener(SplashActivity splashActivity)
	{
		this.activity = splashActivity;
	}

	@Override
	public final void onResult(DispatchMessage message)
	{
		switch (message.callback)
		{
		// All other callbacks leave the flag as it is.
		default:
			break;

		case DEVICE_CONNECTED:
			this.activity.deviceConnected = true;
			break;

		case DEVICE_DISCONNECTED:
			this.activity.deviceConnected = false;
			break;
		}
	}

}
