package com.ralroren.screen;

import android.view.View;

/**
 * Runs the activity's hide handler, then swaps back to the default view. This is the reverse of
 * CarFinderShowListener.
 */
final class CarFinderHideListener implements View.OnClickListener
{

	final CarFinderActivity activity;

    CarFinderHideListener(CarFinderActivity carFinderActivity)
    {
        this.activity = carFinderActivity;
    }

    @Override
    public final void onClick(View view)
    {
        CarFinderActivity.onHideClicked(activity);
        activity.defaultView.setVisibility(View.VISIBLE);
        activity.alternateView.setVisibility(View.GONE);
    }

}
