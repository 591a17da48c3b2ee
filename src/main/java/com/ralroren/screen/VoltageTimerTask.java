package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/**
 * Asks the service again to poll the voltage, for the case that the screen came back before the
 * service connection was bound.
 */
final class VoltageTimerTask extends DelayedTask {
    final HardwareMenuActivity activity;

    VoltageTimerTask(HardwareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick() {
        // Sends the same request the screen sent on entry, asking the service again.
        activity.connectionHelper.enterHwMenu();
    }
}
