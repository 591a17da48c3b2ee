package com.ralroren.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.Timer;

/**
 * Map view that runs LongPressTask when the finger stays on the map for two seconds without
 * panning.
 */
public class CustomMapView extends MapView {

    private GeoPoint lastCenter;
    MapCenterListener listener;
    private Timer pressTimer = new Timer();

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomMapView(Context context, String apiKey) {
        super(context, apiKey);
    }

    public final void setListener(MapCenterListener listen) {
        listener = listen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Start a 2 secs timer; it is cancelled when the map moves,
        // the finger is lifted, the gesture is cancelled or more than one pointer is down

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each press gets a new Timer, because a cancelled java.util.Timer cannot schedule
            // again; the old one is cancelled so that its thread ends.
            pressTimer.cancel();
            pressTimer = new Timer();
            pressTimer.schedule(new LongPressTask(this, event), 2000L);
            lastCenter = getMapCenter();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only real panning cancels the press; finger jitter that leaves the map center
            // unchanged does not.
            if (!getMapCenter().equals(lastCenter)) {
                pressTimer.cancel();
            }
            lastCenter = getMapCenter();
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressTimer.cancel();
        }

        // Checked on every event, so a second finger cancels the press even after the DOWN event.
        if (event.getPointerCount() > 1) {
            pressTimer.cancel();
        }
        return super.onTouchEvent(event);
    }

}
