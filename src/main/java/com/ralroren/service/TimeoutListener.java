/*
 * A delayed task whose tick clears the owning ButtonController's active flag, which ends the
 * window in which press counts are skipped.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class TimeoutListener
extends DelayedTask
{
	final ButtonController owner;
	
	TimeoutListener( final ButtonController owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onTick()
	{
		owner.active = false;
	}
}
