/*
 * Passes each Observable notification's data, cast to PhoneEvent, to the subclass's handleEvent
 * implementation.
 */
package com.ralroren.actions;

import java.util.Observable;
import java.util.Observer;

public abstract class EventObserver
	implements Observer
{
	@Override
	public void update(final Observable observable, final Object data)
	{
		handleEvent((PhoneEvent)data);
	}

	public abstract void handleEvent(final PhoneEvent event);
}
