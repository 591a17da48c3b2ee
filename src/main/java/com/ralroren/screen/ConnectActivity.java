package com.ralroren.screen;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import com.ralroren.joyride.R;

/**
 * Launched and immediately finishes, in order to request access
 * to the attached USB accessory.
 */
public class ConnectActivity extends Activity {

    /**
     * Asks for permission only for the first attached accessory. Because it always finishes, the
     * answer arrives only as the com.ralroren.action.USB_PERMISSION broadcast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_connect);
        UsbManager usbManager = (UsbManager) getSystemService
            (Context.USB_SERVICE);

        if (usbManager != null) {
            UsbAccessory[] accessories = usbManager.getAccessoryList();
            if (accessories != null) {
                // When getAccessoryList returns an empty non-null array, indexing 0 throws.
                UsbAccessory accessory = accessories[0];
                if (accessory != null) {
                    // request permission; the answer goes to this app only, and the system adds
                    // the result to it, so it stays mutable
                    PendingIntent pi = PendingIntent.getBroadcast(this, 0,
                                                                  new Intent(
                                                                  "com.ralroren.action.USB_PERMISSION").setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
                    usbManager.requestPermission(accessory, pi);
                }
            }
        }
        finish();
    }
}
