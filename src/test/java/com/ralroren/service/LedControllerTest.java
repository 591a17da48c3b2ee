package com.ralroren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.ralroren.Host;
import com.ralroren.settings.AppSettings;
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
public class LedControllerTest {
    @Test
    public void onConnectTheLedRampsRedGreenBlueThenShowsTheUsersColour() {
        Host host = new Host(RuntimeEnvironment.getApplication());
        ServiceEnvironment env = new ServiceEnvironment(host.app);
        List<Integer> colours = new ArrayList<>();
        env.getDispatcher().addHandler(new CallbackHandler() {
            @Override
            public void onResult(DispatchMessage message) {
                if (message.callback == DeviceEvent.USR_SET_LED)
                    colours.add(message.code);
            }
        });
        new LedController(env).start();
        env.getDispatcher().send(LogCategory.SERVICE, DeviceEvent.DEVICE_CONNECTED);
        // Three seconds of main-looper time must cover the whole ramp. If it does not, the last
        // colour is not yet the user's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Color.rgb(0, 0, 0), (int) colours.get(0));
        // indexOf gives -1 for a colour never set, so requiring 0 < red < green < blue also proves
        // all three were sent.
        int red = colours.indexOf(Color.rgb(150, 0, 0)), green = colours.indexOf(Color.rgb(153, 150, 0)),
                blue = colours.indexOf(Color.rgb(153, 153, 150));
        assertTrue(0 < red && red < green && green < blue);
        // Fresh settings, so this is the default colour.
        assertEquals(AppSettings.load(host.app).getColor(), (int) colours.get(colours.size() - 1));
    }
}
