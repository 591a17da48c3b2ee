package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class AliveTimeoutTask extends DelayedTask {

    AliveTimeoutTask(JoyrideProtocol target) {
        controller = target;
    }

    @Override
    public void onTick() {
        // While authenticated it sends an ack and reschedules itself after 15000. Otherwise it
        // lapses and is not rescheduled.
        if (controller.authenticated) {
            // we send I'm alive notification and reschedule this task
            // in other words we repeat this task
            controller.sendAck();
            scheduleAfter(15000);
            controller.logDebug("I'm alive timeout expired");
        }
    }

    private final JoyrideProtocol controller;
}
