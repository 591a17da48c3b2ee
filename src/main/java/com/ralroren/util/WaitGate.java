/*
 * Blocks the caller until the timeout set by waitFor elapses, requestStop is called or
 * markFinished latches, checking the flags every 10 ms. The timeout tick is posted to the looper
 * of the thread that built the gate, so it cannot fire during a wait running on that same thread.
 */
package com.ralroren.util;

public final class WaitGate {
    // Set on other threads while waitFor spins, so each write must reach the waiting thread.
    volatile boolean timerFired;
    private volatile boolean stopRequested = false;
    private volatile boolean finished = false;
    private DelayedTask timer = new WaitGateTimer(this);

    public final void requestStop() {
        stopRequested = true;
    }

    public final void waitFor(boolean clearStopBefore, int durationMs) {
        timer.cancel();
        timerFired = false;

        // Without clearing, a stop requested earlier makes waitFor return at once.
        if (clearStopBefore) {
            stopRequested = false;
        }

        // A duration of 0 sets no timeout.
        if (durationMs != 0) {
            timer.scheduleAfter(durationMs);
        }

        while (!timerFired && !stopRequested) {
            if (finished) {
                break;
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void clearStop() {
        stopRequested = false;
    }

    public final boolean isStopRequested() {
        return stopRequested;
    }

    public final void markFinished() {
        finished = true;
    }

    public final boolean isFinished() {
        return finished;
    }
}
