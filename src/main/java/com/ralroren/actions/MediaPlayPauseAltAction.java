/*
 * Broadcasts a media play/pause key-up event each time its DelayedTask tick fires.
 */
package com.ralroren.actions;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.ralroren.util.DelayedTask;

/**
 * Sends a play/pause media button event to media apps.
 */
final class MediaPlayPauseAltAction
	extends DelayedTask
{
	private final Context context;
	
	MediaPlayPauseAltAction(final Context context)
	{
		super();
		this.context = context;
	}
		
	@Override
	public final void onTick()
	{
	    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
	    long eventtime = SystemClock.uptimeMillis();
	    // Down time and event time are both the current uptime, and repeat count 0 marks a single
	    // press.
	    KeyEvent upEvent = new KeyEvent(eventtime,
	    		eventtime,
	            KeyEvent.ACTION_UP,
	            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
	            0);

	    intent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
	    // As an ordered broadcast without a required permission, receivers get it one at a time by
	    // priority.
	    context.sendOrderedBroadcast(intent, null);
	}
}
