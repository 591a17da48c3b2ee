package com.ralroren.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the two hardware actions below. Other actions are ignored.
 */
final class HwBroadcastReceiver extends BroadcastReceiver {

    /**
     * Creates new instance of a Broadcast Receiver Object that will receive
     * hardware attach and detach intents
     * 
     * @param jrService
     *            a controller instance
     */
    HwBroadcastReceiver(JoyrideService jrService) {
        service = jrService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.ralroren.action.HwDisconnected")) {
            JoyrideService.dispatchEvent(service, LifecycleEvent.ON_HW_DETACHED);
        }

        // An attach is reported as ON_DCP_SWITCH. The two checks are independent, and one action
        // matches at most one of them.
        if (action.equals("com.ralroren.action.HwConnected")) {
            JoyrideService.dispatchEvent(service, LifecycleEvent.ON_DCP_SWITCH);
        }
    }

    private final JoyrideService service;
}
