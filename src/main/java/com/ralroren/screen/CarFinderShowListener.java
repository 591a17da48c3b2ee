package com.ralroren.screen;

import android.view.View;

/**
 * Runs the activity's show handler, then swaps the show button for the parking panel. The button
 * is set to GONE, so it takes no space.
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
        activity.showButton.setVisibility(View.GONE);
        activity.parkingPanel.setVisibility(View.VISIBLE);
    }

}
