package com.ralroren.screen;

/**
 * Takes the wheel's colour to the brightness slider, and the slider's colour and position to the
 * picked colour; each change is shown on the confirm button and, shortly after, on the LED.
 */
final class ColorChangeAdapter implements ColorSelectionListener {
    final ColorPickerActivity activity;

    ColorChangeAdapter(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // A wheel pick moves the slider's colour but leaves its position.
        activity.brightnessSlider.setColor(color);
        pick(color);
    }

    @Override
    public void onColorChanged(int color, int position) {
        // Only the slider changes the stored brightness.
        activity.brightness = position;
        pick(color);
    }

    private void pick(int color) {
        activity.pickedColor = color;
        activity.confirmButton.setBackgroundColor(color);
        // The button shows the colour at once; the LED follows 100 ms later.
        activity.ledUpdateTask.scheduleAfter(100L);
    }
}
