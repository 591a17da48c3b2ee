/*
 * Shows a hardware screen whose layout depends on whether USB accessory support exists or ADB is
 * already on. updateViews builds that layout and wires its buttons, and it runs from both onCreate
 * and onResume. A user who turns ADB on in system settings therefore sees the hardware layout on
 * return. The service connection is registered in onCreate and unregistered in onDestroy.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.joyride.R;
import com.ralroren.service.AdbEnableDetectService;
import com.ralroren.service.JoyrideServiceConnection;

public class CobraJoyRideHardware extends Activity implements View.OnClickListener {

    private ImageButton visitStoreButton;
    private ImageButton playButton;
    private ImageButton enableUsbDebuggingButton;
    private TextView hardwareTitle;
    private TextView visitStoreText;
    private TextView playText;
    private TextView enableUsbDebuggingText;
    private TextView usbDebuggingText;
    private TextView connectChargerText;

    DelayedTask launchMainTask = new JoyRideQuitAction(this);
    /**
     * Must stay above lifecycleHelper, because field initializers run in textual order and the
     * connection is built from this handler.
     */
    private CallbackHandler eventListener = new JoyRideEventHandler(this);
    private JoyrideServiceConnection lifecycleHelper =
        new JoyrideServiceConnection(eventListener);

    /**
     * Rebuilds the whole content view on every call, so any view references are refetched each
     * time.
     */
    private void updateViews() {
        // Stops the ADB detection service that the debugging button started, since reaching this
        // point again means the user has come back to the screen.
        AdbEnableDetectService.halt(this);

        if (AppUtils.hasUsbSupport() || AppUtils.isAdbEnabled(this)) {

            // Use a dedicated layout for 540x960 screens at 240 dpi
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int density = metrics.densityDpi;
            // Holds the density scale, not a dpi value; 1.5 is exactly representable as a float,
            // so the equality test below can match.
            float xdpi = metrics.density;
            
            if (width == 540 && height == 960 &&
                density == 240 && xdpi == 1.5) {
                setContentView(R.layout.cobra_joyride_hardware_atrix);
            } else {
                setContentView(R.layout.cobra_joyride_hardware);
            }

            // This text view exists only in the two hardware layouts, so it is looked up only in
            // this branch.
            connectChargerText = (TextView) findViewById(R.id.tvConnectCharger);
            connectChargerText.setText(R.string.TV_CONNECT_CHARGER);
        } else {
            setContentView(R.layout.cobra_joyride_hardware_adb);
            // The debugging button exists only in the ADB layout; onClick can receive its id only
            // while this layout is shown.
            enableUsbDebuggingButton =
                (ImageButton) findViewById(R.id.ibEnableUsbDebugging);
            usbDebuggingText = (TextView) findViewById(R.id.tvUsbDebugging);
            usbDebuggingText.setText(R.string.TV_USB_DEBUGGING);
            enableUsbDebuggingText =
                (TextView) findViewById(R.id.tvEnableUsbDebugging);
            enableUsbDebuggingText.setText(R.string.TV_ENABLE_USB_DEBUGGING);
            enableUsbDebuggingButton.setOnClickListener(this);
        }

        // These views must exist in all three layouts, or the lookups below return null and
        // setText throws.
        visitStoreButton = (ImageButton) findViewById(R.id.ibVisitStore);
        playButton = (ImageButton) findViewById(R.id.ibPlay);
        hardwareTitle = (TextView) findViewById(R.id.tvHardwareTitle);
        hardwareTitle.setText(R.string.TV_HARDWARE_TITLE);
        visitStoreText = (TextView) findViewById(R.id.tvVisitStore);
        visitStoreText.setText(R.string.TV_VISIT_STORE);
        playText = (TextView) findViewById(R.id.tvPlay);
        playText.setText(R.string.TV_PLAY);
        visitStoreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * Starts the screen through its intent action and returns whatever AppUtils.startAction
     * reports.
     */
    public static boolean launch(Context context) {
        return AppUtils.startAction(context, "com.ralroren.COBRAJOYRIDEHARDWARE");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ibVisitStore:
            try {
                Uri webpage = Uri.parse(getString(R.string.COBRA_WEB_PAGE));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            break;

        case R.id.ibPlay:
            CobraJoyRideActivity.launch(this);
            // Finishes so that back navigation from the game does not return to this screen.
            finish();
            break;

        case R.id.ibEnableUsbDebugging:
            // Opens developer settings and then stacks the helper activity and starts the
            // detection service; the next onResume halts that service.
            startActivity(new Intent(
                "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
            AdbEnableActivity.launch(this);
            AdbEnableDetectService.launch(this);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateViews();

        lifecycleHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateViews();
    }
}
