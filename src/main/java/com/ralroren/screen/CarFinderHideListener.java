package com.ralroren.screen;

import android.view.View;

/**
 * Runs the activity's hide handler, then swaps the panel back for the show button. This is the reverse of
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
        activity.showButton.setVisibility(View.VISIBLE);
        activity.parkingPanel.setVisibility(View.GONE);
    }

}
