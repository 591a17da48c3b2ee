package com.ralroren.actions;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.ralroren.util.DelayedTask;

/**
 * Sends a play/pause media button event to media apps.
 */
final class MediaPlayPauseAction
	extends DelayedTask
{
	private final Context context;
	
	MediaPlayPauseAction(final Context context)
	{
		super();
		this.context = context;
	}
		
	/**
	 * Runs when the DelayedTask fires, building a fresh event time for each tick.
	 */
	@Override
	public final void onTick()
	{
	    // An ordered broadcast lets media receivers handle the key one at a time, in priority
	    // order.
	    final Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
	    final long eventtime = SystemClock.uptimeMillis();
	    // The key-up that follows the key-down sent when the button was pressed.
	    final KeyEvent upEvent = new KeyEvent(eventtime,
	    		eventtime,
	            KeyEvent.ACTION_UP,
	            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
	            0);

	    intent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
	    context.sendOrderedBroadcast(intent, null);
	}
}
