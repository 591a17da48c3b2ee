package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/**
 * A repeating one-second refresh driven by the activity's countdown value.
 */
final class CountdownTask extends DelayedTask
{

	final AdvancedHardwareActivity activity;

	CountdownTask(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onTick()
	{
		// The value is read before it is decremented. From 5, refreshes happen on 5 down to 1, and
		// the tick on 0 stops, leaving the value at -1.
		// Refresh and reschedule while ticks remain
		if (activity.countdown-- != 0)
		{
			activity.service.sendChangeSettings();
            scheduleAfter(1000L);
		}
	}

}
