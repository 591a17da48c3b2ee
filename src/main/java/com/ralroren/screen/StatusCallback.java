/*
 * A map locator for the car finder screen that forwards each locator state change to the
 * activity's handler, which decides the response.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.actions.LocatorState;
import com.ralroren.actions.MapLocator;

final class StatusCallback extends MapLocator {
	
	final CarFinderActivity activity;
	StatusCallback(CarFinderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onLocatorStateChanged(LocatorState state) { activity.handleLocatorState(state); }
	
}
