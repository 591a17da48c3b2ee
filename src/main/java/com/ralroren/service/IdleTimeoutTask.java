/*
 * When its scheduled delay expires, asks the JoyrideService to report its status, once per expiry.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class IdleTimeoutTask extends DelayedTask {

    IdleTimeoutTask(JoyrideService controller) {
        service = controller;
    }

    @Override
    public void onTick() {

        service.reportStatus();

    }

    private final JoyrideService service;
}
