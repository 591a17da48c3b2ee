package com.ralroren.screen;

import android.view.View;

/**
 * Runs the activity's show handler, then swaps to the alternate view. The default view is set to
 * GONE, so it takes no space.
 */
final class CarFinderShowListener implements View.OnClickListener
{

	final CarFinderActivity activity;

    CarFinderShowListener(CarFinderActivity carFinderActivity)
    {
        this.activity = carFinderActivity;
    }

    @Override
    public final void onClick(View view)
    {
        CarFinderActivity.onShowClicked(activity);
        activity.defaultView.setVisibility(View.GONE);
        activity.alternateView.setVisibility(View.VISIBLE);
    }

}
