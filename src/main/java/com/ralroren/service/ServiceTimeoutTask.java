package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class ServiceTimeoutTask extends DelayedTask {

    ServiceTimeoutTask(JoyrideService jrService) {
        service = jrService;
    }

    /**
     * One-shot. It cancels itself, then reports ON_TIMEOUT_EXPIRED to the service.
     */
    @Override
    public void onTick() {
        // this task should be canceled
        cancel();

        // now we notify the service that the timeout expired
        JoyrideService.dispatchEvent(service, LifecycleEvent.ON_TIMEOUT_EXPIRED);
    }

    private final JoyrideService service;
}
