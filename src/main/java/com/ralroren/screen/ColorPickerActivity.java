/*
 * Lets the user pick a color on a wheel and a brightness on a slider, both seeded from saved
 * settings. One wheelListener serves both views. onResume and onPause bracket the screen with
 * enterColorMenu and leaveColorMenu on the service connection, and pause or destroy also cancels
 * the pending LED update task.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.joyride.R;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.settings.AppSettings;

/**
 * Screen for choosing a color and its brightness; both come from AppSettings on create and again
 * on every resume.
 */
public class ColorPickerActivity extends Activity {

    Button confirmButton;

    HorizontalSlider brightnessSlider = null;

    private ColorWheel colorWheel = null;

    int pickedColor;

    int brightness;


    boolean resumed = true;

    private CallbackHandler colorListener =
        new ColorPickerEventHandler(this);

    /**
     * Declared after colorListener so that the handler already exists when this initializer runs.
     */
    JoyrideServiceConnection lifecycleHelper =
        new JoyrideServiceConnection(colorListener);

    DelayedTask ledUpdateTask = new PickerStateListener(this);

    // Color Selection implementation
    private ColorSelectionListener wheelListener =
        new ColorChangeAdapter(this);
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.color_picker);
        AppSettings settings = AppSettings.load(this);
        colorWheel = (ColorWheel) findViewById(R.id.ColorWheel);
        brightnessSlider =
            (HorizontalSlider) findViewById(R.id.HorizontalSlider);
        confirmButton = (Button) findViewById(R.id.btConfirm);

        // All four views take the saved color so that the button, wheel and slider agree before
        // any touch.
        confirmButton.setBackgroundColor(settings.getColor());
        colorWheel.setListener(wheelListener);
        colorWheel.setColor(settings.getColor());
        brightnessSlider.setPositionAndListener
            (wheelListener,settings.getBrightness());
        brightnessSlider.setColor(settings.getColor());
        // Seeds the picked values with the saved ones, so they hold valid data even if the user
        // never touches the controls.
        pickedColor = settings.getColor();
        brightness = settings.getBrightness();
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        resumed = true;
        lifecycleHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending LED update so that it cannot run after the screen is gone.
        ledUpdateTask.cancel();
        lifecycleHelper.leaveColorMenu();
        resumed = false;
        lifecycleHelper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ledUpdateTask.cancel();
        lifecycleHelper.leaveColorMenu();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with leaveColorMenu in onPause, so the service is told about every visible stretch
        // of the screen.
        lifecycleHelper.enterColorMenu();
        AppSettings settings = AppSettings.load(this);
        // Only the views are refreshed here; pickedColor and brightness keep their values from
        // onCreate or from the listeners.
        if (brightnessSlider != null) {
            confirmButton.setBackgroundColor(settings.getColor());
            colorWheel.setColor(settings.getColor());
            // Uses setPosition rather than setPositionAndListener, so the listener attached in
            // onCreate stays in place.
            brightnessSlider.setPosition(settings.getBrightness());
            brightnessSlider.setColor(settings.getColor());
        }
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    
}
