package com.ralroren.service;

import com.ralroren.util.DelayedTask;

final class ReadTimeoutTask extends DelayedTask {
    ReadTimeoutTask(SerialReader controller) {
        owner = controller;
    }

    /**
     * Fires when a frame started but did not end in time, abandoning the partial frame.
     */
    @Override
    public void onTick() {
        // go back to waiting for a start of frame
        owner.state = ReaderState.WAIT_SOF;
        // now we can post the debug message
        owner.postDebug("READING TIMEOUT");
    }

    private final SerialReader owner;
}
