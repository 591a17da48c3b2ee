/*
 * Reacts to locator state changes on behalf of a LocationTracker: only LOCATION_UPDATED has an
 * effect, and every other state is ignored.
 */
package com.ralroren.actions;

import android.content.Context;
import com.ralroren.map.MapState;

final class LocationTrackerListener extends MapLocator
{
	final LocationTracker owner;
	
    LocationTrackerListener(final LocationTracker owner, final Context context)
    {
    	super(context);
        this.owner = owner;
    }
        
    @Override
    public final void onLocatorStateChanged(final LocatorState state)
    {
        switch (state)
        {
        	case PROVIDER_DISABLED:
        	{
            	break;
            }

        	case PROVIDER_ENABLED:
        	{
            	break;
            }
        
        	case LOCATION_UPDATED:
        	{
            	// Replaces the owner's store reference outright, so a MapLocation obtained earlier
            	// from getStore does not pick up the new location.
            	owner.store = MapState.getEnd();
            	break;
            }
        
        	case SENSOR_CHANGED:
        	{
            	break;
            }
        
        	case ACCURACY_CHANGED:
        	{
            	break;
            }
        }
    }
}
