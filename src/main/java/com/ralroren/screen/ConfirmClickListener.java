package com.ralroren.screen;

import android.view.View;

import com.ralroren.settings.AppSettings;

/**
 * Stores the picked colour and the slider position, tells the service and closes the picker.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final ColorPickerActivity activity;

    ConfirmClickListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppSettings settings = AppSettings.load(activity);
        settings.setColor(activity.pickedColor);
        settings.setBrightness(activity.brightness);
        // Saved before the service is told, so it reads the new values.
        AppSettings.save(activity, settings);
        activity.lifecycleHelper.sendChangeSettings();
        activity.finish();
    }
}
