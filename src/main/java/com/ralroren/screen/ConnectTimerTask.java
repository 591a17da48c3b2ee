package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/**
 * Shows the connected layout of the hardware menu.
 */
final class ConnectTimerTask extends DelayedTask {
    final HardwareMenuActivity activity;

    ConnectTimerTask(HardwareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick() {
        // Runs on the delayed task's tick.
        activity.showConnected();
    }
}
