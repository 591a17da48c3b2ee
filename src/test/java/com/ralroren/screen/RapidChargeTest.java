package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.JoyrideService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Accessory;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RapidChargeTest {
    private Host host;
    private List<DeviceEvent> told;

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
        told = host.listen();
    }

    private Activity opened(Class<?> type) {
        for (Activity activity : host.activities)
            if (type.isInstance(activity))
                return activity;
        return null;
    }

    @Test
    public void aRapidChargeCycleShowsItsScreens() throws Exception {
        Accessory accessory = host.attach(new Accessory());
        try {
            assertTrue(host.pumpUntil(20000, () -> told.contains(DeviceEvent.DEVICE_CONNECTED)));
            accessory.sendDcpRequest();
            assertTrue(host.pumpUntil(5000, () -> opened(RapidChargeModeEnteringActivity.class) != null));
            assertTrue(told.contains(DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY));

            // The accessory drops its link and switches the charger: power comes, then goes.
            accessory.detach();
            assertTrue(host.pumpUntil(5000, () -> told.contains(DeviceEvent.USR_REQUEST_DCP) && host.service(JoyrideService.class) != null
                    && shadowOf(host.app).getBroadcastIntents().stream().anyMatch(sent -> "com.ralroren.action.HwDisconnected".equals(sent.getAction()))));
            host.pump(1500);
            host.broadcast(Intent.ACTION_POWER_CONNECTED);
            assertTrue(host.pumpUntil(2000, () -> told.contains(DeviceEvent.DEVICE_ENTERING_DCP)));
            assertTrue(host.pumpUntil(2000, () -> opened(RapidChargeModeEnteringActivity.class).isFinishing()));
            host.broadcast(Intent.ACTION_POWER_DISCONNECTED);
            assertTrue(host.pumpUntil(2000, () -> told.contains(DeviceEvent.DEVICE_PREPARE_LEAVE_DCP)));

            host.attach(accessory);
            assertTrue(host.pumpUntil(10000, () -> told.contains(DeviceEvent.DEVICE_LEAVING_DCP)));
            assertTrue(host.pumpUntil(3000, () -> opened(RapidChargeModeLeavingActivity.class) != null));
            assertFalse(told.contains(DeviceEvent.DEVICE_FAILED_DCP));
            // The leaving screen closes by itself.
            host.pump(3500);
            assertTrue(opened(RapidChargeModeLeavingActivity.class).isFinishing());
        } finally {
            accessory.detach();
            host.close();
        }
    }

    @Test
    public void theOfferEnablesOrDismissesRapidChargeAndCountsDown() {
        MonitorBatteryActivity.launch(host.app);
        host.pump(50);
        MonitorBatteryActivity offer = (MonitorBatteryActivity) host.opened;
        offer.findViewById(R.id.ibEnable).performClick();
        host.pump(50);
        assertTrue(told.contains(DeviceEvent.JED_PUSH_DCP));

        MonitorBatteryActivity.launch(host.app);
        host.pump(50);
        offer = (MonitorBatteryActivity) host.opened;
        offer.findViewById(R.id.ibDismiss).performClick();
        host.pump(50);
        assertTrue(told.contains(DeviceEvent.USR_DISMISS_RAPID_CHARGE));

        // Bound to a service that reports nothing, the offer is not closed by a disconnect.
        shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(host.app, JoyrideService.class),
                new android.content.ComponentName(host.app, JoyrideService.class), new android.os.Messenger(new android.os.Handler(Looper.getMainLooper())).getBinder());
        MonitorBatteryActivity.launch(host.app);
        host.pump(50);
        offer = (MonitorBatteryActivity) host.opened;
        TextView seconds = offer.findViewById(R.id.tvDismissSeconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(seconds.getText().toString().contains("11"));
        assertFalse(offer.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void theEnteringScreenClosesOnADisconnect() {
        RapidChargeModeEnteringActivity.launch(host.app);
        host.pump(50);
        Activity entering = host.opened;
        host.post(DeviceEvent.DEVICE_DISCONNECTED);
        assertTrue(entering.isFinishing());
    }
}
