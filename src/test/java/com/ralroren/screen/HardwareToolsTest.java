package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ralroren.Host;
import com.ralroren.debug.EventLogService;
import com.ralroren.debug.MonitorActivity;
import com.ralroren.joyride.R;
import com.ralroren.service.DcpParams;
import com.ralroren.service.DcpSettings;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.JoyrideService;
import com.ralroren.settings.AppSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Accessory;

/**
 * Covers the advanced DCP timings, the long-press warning and the debug monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareToolsTest {
    private Host host;
    private List<DeviceEvent> told;

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
        told = host.listen();
    }

    private int count(DeviceEvent event) {
        int n = 0;
        for (DeviceEvent e : told)
            if (e == event)
                n++;
        return n;
    }

    @Test
    public void dcpTimingsAreStoredAppliedAndUsedFromNowOn() {
        ActivityController<AdvancedHardwareActivity> controller = Robolectric.buildActivity(AdvancedHardwareActivity.class).setup();
        AdvancedHardwareActivity screen = controller.get();
        SeekBar reconnect = screen.findViewById(R.id.SEEK_DCP_RECONNECTING_TIMEOUT);
        long now = SystemClock.uptimeMillis();
        // The bar is touched at its middle. The resulting progress is read back rather than
        // assumed.
        float y = reconnect.getHeight() / 2f;
        reconnect.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, reconnect.getWidth() / 2f, y, 0));
        reconnect.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, reconnect.getWidth() / 2f, y, 0));
        int chosen = reconnect.getProgress();
        // The value is stored as soon as it is chosen, before any other button is pressed.
        assertEquals(chosen, DcpParams.load(screen, false).getDcpTimeout());
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.TV_DCP_RECONNECTING_TIMEOUT)).getText().toString().contains(chosen + " ms"));

        // Pumped first, so events from the seek are delivered before the clear and are not
        // counted.
        host.pump(50);
        told.clear();
        screen.findViewById(R.id.BT_DCP_RESET).performClick();
        // 5500 ms leaves time for every message the reset sends: one hardware update and five
        // settings changes.
        host.pump(5500);
        assertEquals(1, count(DeviceEvent.USR_UPDATE_HW_SETTINGS));
        assertEquals(5, count(DeviceEvent.USR_CHANGE_SETTINGS));

        ((CheckBox) screen.findViewById(R.id.CB_USE_FROM_NOW)).performClick();
        // The "use from now on" choice is expected to have taken effect by the time the screen
        // pauses.
        controller.pause();
        assertEquals(chosen, DcpSettings.getCurrentLevel(screen));
    }

    @Test
    public void theLongPressWarningShowsUntilItsBoxIsChecked() throws Exception {
        Accessory accessory = host.attach(new Accessory());
        try {
            assertTrue(host.pumpUntil(20000, () -> told.contains(DeviceEvent.DEVICE_CONNECTED)));
            // Presses count once the window after connecting (3750 ms) has passed.
            host.pump(4000);
            accessory.sendLongPressReady();
            assertTrue(host.pumpUntil(3000, () -> host.opened instanceof LongPressWarningActivity));
            Activity warning = host.opened;
            told.clear();
            // It closes 5 s after the long press itself.
            accessory.sendPush(0xFE);
            // Still open at 4 s and closed by 6 s.
            host.pump(4000);
            assertFalse(warning.isFinishing());
            assertTrue(host.pumpUntil(2000, warning::isFinishing));

            accessory.sendLongPressReady();
            // A fresh warning screen must open, not the finished one.
            assertTrue(host.pumpUntil(3000, () -> host.opened != warning));
            ((CheckBox) host.opened.findViewById(R.id.cbLongPressAlert)).setChecked(true);
            // Checking the box closes the warning at once with no pump, and clears the first-run
            // flag.
            assertTrue(host.opened.isFinishing());
            assertFalse(AppSettings.load(host.app).isFirstRun());
            // Cleared so that any screen started by the third ready signal would be seen.
            host.started.clear();
            accessory.sendLongPressReady();
            host.pump(1000);
            assertTrue(host.started.isEmpty());
        } finally {
            accessory.detach();
            host.close();
        }
    }

    @Test
    public void theDebugMonitorShowsTheAccessoryConnected() throws Exception {
        Accessory accessory = host.attach(new Accessory());
        try {
            assertTrue(host.pumpUntil(20000, () -> told.contains(DeviceEvent.DEVICE_CONNECTED)));
            host.bindable(EventLogService.class);
            host.app.startActivity(new Intent(host.app, MonitorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.pump(100);
            assertEquals("Joyride Connected", host.opened.getTitle().toString());
        } finally {
            accessory.detach();
            host.close();
        }
    }

    @Test
    public void theDebugMonitorsClearCanBeTappedBeforeItsLogServiceAnswers() {
        host.bindable(EventLogService.class);
        // Only created, not started. A clear tapped at this point must not throw, even with a null
        // view.
        ActivityController<MonitorActivity> monitor = Robolectric.buildActivity(MonitorActivity.class).create();
        monitor.get().onClearLog(null);
        monitor.destroy();
        // There is no assertion. The test passes if nothing throws.
        host.close();
    }
}
