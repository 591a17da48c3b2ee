/*
 * One-shot timer on the Handler of the thread that constructs it. scheduleAfter replaces any
 * pending tick, cancel removes it, and idle is false only while a tick is pending.
 */
package com.ralroren.util;

import android.os.Handler;

public abstract class DelayedTask {
    boolean idle;
    private Handler handler;
    private Runnable tick;

    public DelayedTask() {
        idle = true;
        handler = new Handler();
        tick = new DelayedTaskRunnable(this);
    }

    public abstract void onTick();

    public final void scheduleAfter(long delayMs) {
        cancel();
        idle = false;
        handler.postDelayed(tick, delayMs);
    }

    public final void cancel() {
        handler.removeCallbacks(tick);
        idle = true;
    }

    public final boolean isIdle() {
        return idle;
    }
}
