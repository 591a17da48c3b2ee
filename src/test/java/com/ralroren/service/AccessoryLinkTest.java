package com.ralroren.service;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import com.ralroren.Host;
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

@RunWith(RobolectricTestRunner.class)
public class AccessoryLinkTest {
    private Host host;
    private Accessory accessory = new Accessory();
    private final List<DeviceEvent> events = new ArrayList<>();
    private JoyrideServiceConnection connection;

    @Before
    public void attach() throws Exception {
        host = new Host(RuntimeEnvironment.getApplication());
        connection = new JoyrideServiceConnection(new CallbackHandler() {
            @Override
            public void onResult(DispatchMessage message) {
                events.add(message.callback);
            }
        });
        connection.register(host.app);
        // The receiver starts the detector only on phones without accessory support; a run starts
        // it the same way.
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
        host.pumpUntil(3000, () -> accessory.authenticated);
        assertTrue(accessory.authenticated);

        // Presses are skipped for the profile's DCP timeout (3750 ms by default) after connecting.
        accessory.sendPush(2);
        assertTrue(host.pumpUntil(3000, () -> events.contains(DeviceEvent.JED_INVALID_PRESS)));
        host.pump(4000);
        accessory.sendPush(2);
        assertTrue(host.pumpUntil(5000, () -> events.contains(DeviceEvent.JED_DOUBLE_PRESS)));
        accessory.sendVoltage(330);
        assertTrue(host.pumpUntil(5000, () -> events.contains(DeviceEvent.JED_VOLTAGE_STATUS)));

        accessory.detach();
        assertTrue(host.pumpUntil(10000, () -> events.contains(DeviceEvent.DEVICE_DISCONNECTED)));
        assertTrue(host.pumpUntil(3000, () -> host.service(JoyrideService.class) == null));
    }
}
