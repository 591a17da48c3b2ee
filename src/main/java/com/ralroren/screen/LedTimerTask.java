package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/**
 * Tells the service that the settings changed, so it puts the stored LED colour back.
 */
final class LedTimerTask extends DelayedTask {
    final HardwareMenuActivity activity;

    LedTimerTask(HardwareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick() {
        // The service puts back the stored colour, undoing a preview.
        activity.connectionHelper.sendChangeSettings();
    }
}
