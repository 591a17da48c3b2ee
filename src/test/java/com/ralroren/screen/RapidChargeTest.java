package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.JoyrideService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Accessory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Follows a rapid-charge cycle and the charge offer through the screens and events they produce.
 */
@RunWith(RobolectricTestRunner.class)
public class RapidChargeTest {
    private Host host;
    private List<DeviceEvent> told;
    /**
     * One accessory per test, attached again later in the cycle.
     */
    private final Accessory accessory = new Accessory();

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
        told = host.listen();
    }

    @After
    public void tearDown() throws Exception {
        accessory.detach();
        host.close();
    }

    /**
     * Searches every activity started, not only the latest, because several screens open in turn.
     * Returns null if there is none.
     */
    private Activity opened(Class<?> type) {
        for (Activity activity : host.activities)
            if (type.isInstance(activity))
                return activity;
        return null;
    }

    @Test
    public void aRapidChargeCycleShowsItsScreens() throws Exception {
        host.attach(accessory);
        assertTrue(host.pumpUntil(20000, () -> told.contains(DeviceEvent.DEVICE_CONNECTED)));
        accessory.sendDcpRequest();
        assertTrue(host.pumpUntil(5000, () -> opened(RapidChargeModeEnteringActivity.class) != null));
        // Entering rapid charge also tells the main screen to quit.
        assertTrue(told.contains(DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY));

        // The accessory drops its links by itself and switches the charger: power comes, then goes.
        assertTrue(host.pumpUntil(5000, () -> told.contains(DeviceEvent.USR_REQUEST_DCP) && host.service(JoyrideService.class) != null
                && shadowOf(host.app).getBroadcastIntents().stream().anyMatch(sent -> "com.ralroren.action.HwDisconnected".equals(sent.getAction()))));
        host.pump(1500);
        // The charger's power arriving is the step the test waits on before DEVICE_ENTERING_DCP.
        host.broadcast(Intent.ACTION_POWER_CONNECTED);
        assertTrue(host.pumpUntil(2000, () -> told.contains(DeviceEvent.DEVICE_ENTERING_DCP)));
        assertTrue(host.pumpUntil(2000, () -> opened(RapidChargeModeEnteringActivity.class).isFinishing()));
        host.broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(host.pumpUntil(2000, () -> told.contains(DeviceEvent.DEVICE_PREPARE_LEAVE_DCP)));

        // Attaching again after the power goes is what leads to DEVICE_LEAVING_DCP.
        host.attach(accessory);
        assertTrue(host.pumpUntil(10000, () -> told.contains(DeviceEvent.DEVICE_LEAVING_DCP)));
        assertTrue(host.pumpUntil(3000, () -> opened(RapidChargeModeLeavingActivity.class) != null));
        // The cycle must end without a failure report.
        assertFalse(told.contains(DeviceEvent.DEVICE_FAILED_DCP));
        // The leaving screen closes by itself.
        host.pump(3500);
        assertTrue(opened(RapidChargeModeLeavingActivity.class).isFinishing());
        // A screen that binds afterwards is told the accessory is connected.
        List<DeviceEvent> later = host.listen();
        host.pump(100);
        assertTrue(later.contains(DeviceEvent.DEVICE_CONNECTED));
        // A late listener gets the current state, not the leaving event that has passed.
        assertFalse(later.contains(DeviceEvent.DEVICE_LEAVING_DCP));
    }

    /** The offer as the service opens it: with the accessory attached. */
    private MonitorBatteryActivity offer() {
        host.attach(accessory);
        assertTrue(host.pumpUntil(20000, () -> told.contains(DeviceEvent.DEVICE_CONNECTED)));
        MonitorBatteryActivity.launch(host.app);
        host.pump(50);
        return (MonitorBatteryActivity) host.opened;
    }

    @Test
    public void theOffersEnableAsksForRapidCharge() {
        offer().findViewById(R.id.ibEnable).performClick();
        host.pump(50);
        assertTrue(told.contains(DeviceEvent.JED_PUSH_DCP));
    }

    @Test
    public void theOffersDismissTellsTheService() {
        offer().findViewById(R.id.ibDismiss).performClick();
        host.pump(50);
        assertTrue(told.contains(DeviceEvent.USR_DISMISS_RAPID_CHARGE));
    }

    @Test
    public void theOfferCountsDownAndClosesByItself() {
        MonitorBatteryActivity offer = offer();
        TextView seconds = offer.findViewById(R.id.tvDismissSeconds);
        long opened = android.os.SystemClock.uptimeMillis();
        java.util.Set<String> shown = new java.util.HashSet<>();
        // It counts down from 15 a second at a time, then closes.
        assertTrue(host.pumpUntil(25000, () -> {
            shown.add(seconds.getText().toString().trim());
            return offer.isFinishing();
        }));
        // Counting down from 15 to 01 takes at least 15 s. The 25 s bound gives room to spare.
        assertTrue(android.os.SystemClock.uptimeMillis() - opened >= 15000);
        // Seconds are shown as two digits in brackets.
        assertTrue(shown.containsAll(java.util.Arrays.asList("(15)", "(11)", "(01)")));
    }

    @Test
    public void theEnteringScreenClosesOnADisconnect() {
        RapidChargeModeEnteringActivity.launch(host.app);
        host.pump(50);
        Activity entering = host.opened;
        host.post(DeviceEvent.DEVICE_DISCONNECTED);
        // No pump comes after the post, so the screen must finish as the event is delivered.
        assertTrue(entering.isFinishing());
    }
}
