/*
 * Sends each touch to the same activity handler as CarFinderTouchListener, and also returns false
 * so the touched view still processes the event itself.
 */
package com.ralroren.screen;

import android.view.MotionEvent;
import android.view.View;

final class CarFinderTouchListenerAlt implements View.OnTouchListener
{

	final CarFinderActivity activity;

    CarFinderTouchListenerAlt(CarFinderActivity carFinderActivity)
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
