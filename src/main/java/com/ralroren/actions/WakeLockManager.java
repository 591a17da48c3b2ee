package com.ralroren.actions;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen awake while the accessory is connected. Start and stop may each be called
 * again without the other.
 */
final class WakeLockManager
{
	private final PowerManager.WakeLock wakeLock;

	WakeLockManager(final Context context)
	{
		PowerManager power = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// A screen lock, so the display stays on and bright while it is held.
		wakeLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "JoyRide:awake");
		// Not counted, so one release ends any number of acquires.
		wakeLock.setReferenceCounted(false);
	}

	final void start()
	{
		// Acquired without a timeout: it is held until stop.
		if (!wakeLock.isHeld())
			wakeLock.acquire();
	}

	final void stop()
	{
		if (wakeLock.isHeld())
			wakeLock.release();
	}
}
