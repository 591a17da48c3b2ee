package com.ralroren.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the ADB detector's current link when the phone loses power, so the detector closes the
 * socket and listens again.
 */
final class PowerEventReceiver extends BroadcastReceiver {

    PowerEventReceiver(AdbDetectService adbService) {
        service = adbService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; any broadcast this receiver gets ends the link.
        service.hwMonitor.requestStop();
    }

    private final AdbDetectService service;
}
