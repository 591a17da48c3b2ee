package com.ralroren.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.ralroren.Host;
import com.ralroren.screen.ConnectActivity;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsbAttachTest {
    @Test
    public void permittedAccessoryStartsTheServiceOverUsbAndOpensIt() {
        Host host = new Host(RuntimeEnvironment.getApplication());
        List<String> log = new ArrayList<>();
        new JoyrideServiceConnection(new CallbackHandler() {
            @Override
            public void onResult(DispatchMessage message) {
                log.add(message.description);
            }
        }).register(host.app);
        UsbManager usb = (UsbManager) host.app.getSystemService(Context.USB_SERVICE);
        UsbAccessory accessory = new UsbAccessory("maker", "JoyRide", "button", "1.0", "", "1");
        // Attached and granted beforehand, so no real permission dialog is needed.
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        shadowOf(usb).grantPermission(accessory);

        Robolectric.buildActivity(ConnectActivity.class).setup();
        // The permission's answer is addressed to the app alone.
        android.app.PendingIntent asked = android.app.PendingIntent.getBroadcast(host.app, 0,
                new Intent("com.ralroren.action.USB_PERMISSION").setPackage(host.app.getPackageName()), android.app.PendingIntent.FLAG_NO_CREATE);
        // It must be mutable, because the system adds the grant extra to it when answering.
        assertTrue(asked != null && !shadowOf(asked).isImmutable());
        // "permission" is the key of UsbManager.EXTRA_PERMISSION_GRANTED.
        host.app.sendBroadcast(new Intent("com.ralroren.action.USB_PERMISSION").putExtra("permission", true));
        assertTrue(host.pumpUntil(5000, () -> log.contains("Protocol was open")));
        // Destroyed by hand so that the service does not outlive the test.
        host.service(JoyrideService.class).onDestroy();
    }
}
