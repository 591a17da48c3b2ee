package com.ralroren.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralroren.Host;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoltageMonitorTest {
    private ServiceEnvironment env;
    private final List<Integer> warnings = new ArrayList<>();

    /** A voltage notification as the protocol hands it on. */
    private void report(int raw) {
        // The raw value goes low byte first in two bytes, so it must stay under 65536.
        ResponseFrame frame = new ResponseFrame();
        frame.writeByte(Packet.CHR_STARTBYTE, false);
        for (int b : new int[] {NotifyType.VOLTAGE.ordinal(), raw & 0xff, raw >> 8, 0, 0, 0, 0, 0, 0, 0, 2})
            frame.writeByte(b, true);
        frame.finish();
        frame.writeByte(Packet.CHR_STOPBYTE, false);
        env.getDispatcher().sendFull(LogCategory.PROTOCOL, DeviceEvent.JED_VOLTAGE_STATUS, raw, frame.voltage, null);
        // Runs the posted handlers, so warnings are recorded before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void belowElevenAndAHalfVoltsItWarnsAtMostOnceInTenSeconds() {
        new Host(RuntimeEnvironment.getApplication());
        env = new ServiceEnvironment(RuntimeEnvironment.getApplication());
        env.getDispatcher().addHandler(new CallbackHandler() {
            @Override
            public void onResult(DispatchMessage message) {
                if (message.callback == DeviceEvent.JED_VOLTAGE_WARNING)
                    warnings.add(message.code);
            }
        });
        new VoltageMonitor(env).start();
        // 300 raw units are 10.65 V, 330 are 11.72 V. None is warned of before the first 10 s.
        report(300);
        assertEquals(0, warnings.size());
        // Then a voltage already low is warned of at once, and no other for 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(300), warnings);
        report(300);
        // These fall in the quiet period, and 330 is not low. The 10 s below shows that neither is
        // warned of later.
        report(330);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(300), warnings);
        // The 10 s have passed, so a low reading is warned of at once.
        report(310);
        assertEquals(List.of(300, 310), warnings);
    }
}
