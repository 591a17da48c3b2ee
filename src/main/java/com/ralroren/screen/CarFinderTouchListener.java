/*
 * Passes each touch on its view to the activity's touch handler and returns false, so the event is
 * not consumed and the view still handles it.
 */
package com.ralroren.screen;

import android.view.MotionEvent;
import android.view.View;

final class CarFinderTouchListener implements View.OnTouchListener
{

	final CarFinderActivity activity;

	CarFinderTouchListener(CarFinderActivity carFinderActivity)
	{
		this.activity = carFinderActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		CarFinderActivity.onViewTouched(activity);
		return false;
	}

}
