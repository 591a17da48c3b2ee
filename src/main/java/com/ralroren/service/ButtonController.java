/*
 * Holds the button state that ButtonListener updates from dispatcher callbacks and that
 * TimeoutListener clears on each tick. While active is true, press counts are reported as skipped.
 * start subscribes the listener, and stop cancels the timer and unsubscribes it.
 */
package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;

public final class ButtonController
{
	
	ServiceEnvironment service;
	
	DelayedTask timeout;
	
	boolean active = false;
	
	boolean in_menu = false;
	
	boolean dcpEntered = false;
	
	boolean registered = false;
	
	private CallbackHandler listener = new ButtonListener( this );
	
	public ButtonController( final ServiceEnvironment service )
	{
		this.service = service;
		this.timeout = new TimeoutListener( this );
	}
	
	final void cancelTimeout()
	{
		timeout.cancel();
		active = false;
	}
	
	/**
	 * Has the same effect as cancelTimeout, with the two steps done in the other order.
	 */
	final void resetPress()
	{
		active = false;
		timeout.cancel();
	}
	
	/**
	 * Clears active and subscribes the listener. It does not reset registered, in_menu or
	 * dcpEntered.
	 */
	public final void start()
	{
		active = false;
		service.getDispatcher().addHandler( listener );
	}
	
	public final void stop()
	{
		cancelTimeout();
		resetPress();
		service.getDispatcher().removeHandler( listener );
	}
	
}
