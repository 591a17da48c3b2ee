package com.ralroren.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import com.ralroren.Host;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Accessory;

/**
 * Runs against the standin accessory over local sockets. That makes real threads involved, which
 * is why every wait is pumpUntil with a timeout rather than a fixed pump.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessoryLinkTest {
    private Host host;
    private Accessory accessory = new Accessory();
    private final List<DeviceEvent> events = new ArrayList<>();
    private final List<Integer> voltages = new ArrayList<>();
    private JoyrideServiceConnection connection;

    @Before
    public void attach() throws Exception {
        host = new Host(RuntimeEnvironment.getApplication());
        connection = new JoyrideServiceConnection(new CallbackHandler() {
            @Override
            public void onResult(DispatchMessage message) {
                events.add(message.callback);
                // Readings are kept apart so that a sent value can be matched exactly.
                if (message.callback == DeviceEvent.JED_VOLTAGE_STATUS)
                    voltages.add(message.code);
            }
        });
        connection.register(host.app);
        // The receiver starts the detector only on phones without accessory support; a run starts
        // it the same way.
        host.install("com.example.radio");
        // The police press is set to launch the installed package, so the double press below has a
        // target to start.
        AppSettings settings = AppSettings.load(host.app);
        settings.setPoliceAction(ButtonAction.LAUNCH_OTHER_APP);
        settings.setPolicePackage("com.example.radio");
        AppSettings.save(host.app, settings);
        host.attach(accessory);
    }

    @After
    public void detach() throws Exception {
        accessory.detach();
        host.close();
    }

    @Test
    public void attachPressAndDetach() throws Exception {
        assertTrue(host.pumpUntil(20000, () -> events.contains(DeviceEvent.DEVICE_CONNECTED)));
        assertTrue(events.contains(DeviceEvent.SERVICE_IS_BOUND));
        assertNotNull(shadowOf(host.service(JoyrideService.class)).getLastForegroundNotification());
        // Authentication is waited for on its own. The assert after it fails if 3 s pass first.
        host.pumpUntil(3000, () -> accessory.authenticated);
        assertTrue(accessory.authenticated);

        // Presses are skipped for the profile's DCP timeout (3750 ms by default) after connecting.
        events.clear();
        accessory.sendPush(2);
        assertTrue(host.pumpUntil(3000, () -> events.contains(DeviceEvent.JED_PUSH_RELEASE)));
        // The extra 300 ms lets the invalid-press event follow the release.
        host.pump(300);
        assertTrue(events.contains(DeviceEvent.JED_INVALID_PRESS));
        assertFalse(events.contains(DeviceEvent.JED_DOUBLE_PRESS));
        // 4000 ms passes the 3750 ms default timeout, so the next press counts.
        host.pump(4000);
        // After it, the double press runs the police press's action.
        host.started.clear();
        accessory.sendPush(2);
        assertTrue(host.pumpUntil(5000, () -> host.started.stream().anyMatch(started -> started.getComponent() != null
                && "com.example.radio".equals(started.getComponent().getPackageName()))));
        assertTrue(events.contains(DeviceEvent.JED_DOUBLE_PRESS));
        voltages.clear();
        accessory.sendVoltage(330);
        assertTrue(host.pumpUntil(5000, () -> voltages.contains(330)));

        accessory.detach();
        assertTrue(host.pumpUntil(10000, () -> events.contains(DeviceEvent.DEVICE_DISCONNECTED)));
        // The service stops itself once the accessory is gone.
        assertTrue(host.pumpUntil(3000, () -> host.service(JoyrideService.class) == null));
    }
}
