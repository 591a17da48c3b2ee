package com.ralroren.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralroren.Host;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalMonitorTest {
    @Test
    public void aBatteryThatDropsWhileConnectedBringsTheRapidChargeOffer() {
        Host host = new Host(RuntimeEnvironment.getApplication());
        ServiceEnvironment env = new ServiceEnvironment(host.app);
        new SignalMonitor(env).enable();
        env.getDispatcher().send(LogCategory.SERVICE, DeviceEvent.DEVICE_CONNECTED);
        // The level is checked two minutes after connecting, against the level on connecting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(null, shadowOf(host.app).getNextStartedActivity());
        // The check compares against the level at connecting, so 70 must be below that level for
        // the offer to follow.
        host.battery(70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("com.ralroren.MONITOR_BATTERY_ACTIVITY", shadowOf(host.app).getNextStartedActivity().getAction());
    }
}
