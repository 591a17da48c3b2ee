/*
 * Sends the current DCP settings to the service, then restarts the one-second countdown that makes
 * CountdownTask refresh the settings.
 */
package com.ralroren.screen;

import android.view.View;

import com.ralroren.service.DcpSettings;

final class ResetClickListener implements View.OnClickListener
{

	final AdvancedHardwareActivity activity;

	ResetClickListener(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Apply the settings, then refresh five times, one second apart
		activity.service.updateHwSettings(DcpSettings.create(activity));
		activity.countdownTask.cancel();
		// Starting from 5, CountdownTask refreshes on five ticks and stops on the sixth.
		activity.countdown = 5;
		activity.countdownTask.scheduleAfter(1000L);
	}

}
