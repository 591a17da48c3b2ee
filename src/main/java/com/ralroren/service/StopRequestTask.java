/*
 * When its delay expires, broadcasts the ServiceSafeToBeStopped action from the JoyrideService
 * context, letting registered receivers know the service may now be stopped.
 */
package com.ralroren.service;

import android.content.Intent;
import com.ralroren.util.DelayedTask;

final class StopRequestTask extends DelayedTask {

    StopRequestTask(JoyrideService jrService) {
        service = jrService;
    }

    @Override
    public void onTick() {
        // signal that the service can be stopped safely
        Intent intent = new Intent("com.ralroren.action.ServiceSafeToBeStopped");
        service.sendBroadcast(intent);
    }

    private final JoyrideService service;
}
