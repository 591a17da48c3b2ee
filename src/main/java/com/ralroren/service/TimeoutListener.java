package com.ralroren.service;

import com.ralroren.util.TimeoutTimer;

final class TimeoutListener
extends TimeoutTimer
{
	final ButtonController owner;
	
	TimeoutListener( final ButtonController owner )
	{
		this.owner = owner;
	}
	
	/**
	 * The timer expiring ends the suppression window.
	 */
	@Override
	public final void onTick()
	{
		owner.active = false;
	}
}
