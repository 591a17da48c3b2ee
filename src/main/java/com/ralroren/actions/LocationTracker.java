/*
 * Keeps the latest MapLocation in store, which its LocationTrackerListener replaces on each
 * location update; start and stop forward to the listener, and save writes store only when it
 * reports a change.
 */
package com.ralroren.actions;

import android.content.Context;
import com.ralroren.map.MapLocation;

/**
 * Used to provide location information.
 */
public final class LocationTracker
{
	private MapLocator listener;
	MapLocation store;
	
	public LocationTracker(final Context context)
	{
		super();
        this.store = new MapLocation();
        this.listener = new LocationTrackerListener(this, context);
	}
	
	public final void start()
	{
		listener.startLocationUpdates();
	}
	
	public final void save(final Context context)
	{
		if (store.isChanged())
		{
        	MapLocation.save(context, store);
		}
	}
	
	public final void stop()
	{
		listener.stopLocationUpdates();
	}
	
	public final MapLocation getStore()
	{
		return store;
	}
}
