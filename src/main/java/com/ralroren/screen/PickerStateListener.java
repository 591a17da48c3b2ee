package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/**
 * Shows the picked colour live on the accessory's LED.
 */
final class PickerStateListener extends DelayedTask {
    final ColorPickerActivity activity;

    PickerStateListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick() {
        // Sends the colour under the finger now; nothing is stored until confirmed.
        activity.lifecycleHelper.setLed(activity.pickedColor);
    }
}
