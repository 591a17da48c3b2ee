package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.service.DeviceEvent;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.DisableDelay;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Accessory;

@RunWith(RobolectricTestRunner.class)
public class HardwareMenuTest {
    private Host host = new Host(RuntimeEnvironment.getApplication());
    private Accessory accessory = new Accessory();
    private List<DeviceEvent> told;

    @After
    public void detach() throws Exception {
        accessory.detach();
        host.close();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Attaches the accessory and opens the hardware menu once the LED's start-up ramp has ended. */
    private HardwareMenuActivity open() {
        told = host.listen();
        host.attach(accessory);
        assertTrue(host.pumpUntil(20000, () -> told.contains(DeviceEvent.DEVICE_CONNECTED)));
        host.pump(2500);
        host.app.startActivity(new android.content.Intent("com.ralroren.HARDWAREMENU").addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        host.pump(50);
        return (HardwareMenuActivity) host.opened;
    }

    @Test
    public void theMenuShowsTheAccessorysVoltageAndFirmware() {
        HardwareMenuActivity menu = open();
        // 380 raw units of 0.0355 V.
        assertTrue(host.pumpUntil(5000, () -> "13.49  V".equals(text(menu.getWindow().getDecorView(), R.id.tvCarBatteryVoltage))));
        assertTrue(host.pumpUntil(5000, () -> "1.0.7".equals(text(menu.getWindow().getDecorView(), R.id.tvFirmVersionNo))));
    }

    @Test
    public void theWarningBoxIsStoredAndSentToTheService() {
        HardwareMenuActivity menu = open();
        told.clear();
        menu.findViewById(R.id.cbWarning).performClick();
        host.pump(50);
        assertTrue(AppSettings.load(host.app).isEnabled());
        assertTrue(told.contains(DeviceEvent.USR_CHANGE_SETTINGS));
    }

    @Test
    public void aChosenIdleTimeoutIsStoredAndShown() {
        HardwareMenuActivity menu = open();
        menu.findViewById(R.id.rlHard3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(DisableDelay.ONE_MINUTE.ordinal());
        host.pump(50);
        assertEquals(DisableDelay.ONE_MINUTE, AppSettings.load(host.app).getDisableDelay());
        assertEquals(menu.getString(R.string.LED_IDLE_ADAPTER_1_MIN), text(menu.getWindow().getDecorView(), R.id.tvTurnLedOffTime));
    }

    @Test
    public void theLedGoesOffWhenIdleAndAPressLightsItAgain() throws Exception {
        HardwareMenuActivity menu = open();
        menu.findViewById(R.id.rlHard3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(DisableDelay.FIVE_SECONDS.ordinal());
        menu.finish();
        int black = 0xff000000, colour = AppSettings.load(host.app).getColor() | black;
        assertTrue(host.pumpUntil(10000, () -> accessory.ledColor == black));
        accessory.sendPush(1);
        assertTrue(host.pumpUntil(2000, () -> accessory.ledColor == colour));
        host.pump(4000);
        assertEquals(colour, accessory.ledColor);
        assertTrue(host.pumpUntil(5000, () -> accessory.ledColor == black));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTouchOnTheWheelPicksTheColourDrawnUnderIt() {
        host.app.startActivity(new android.content.Intent("com.ralroren.COLORPICKERACTIVITY").addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        host.pump(50);
        ColorPickerActivity picker = (ColorPickerActivity) host.opened;
        View wheel = picker.findViewById(R.id.ColorWheel);
        Bitmap drawn = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(drawn));
        int x = wheel.getWidth() * 3 / 4, y = wheel.getHeight() * 2 / 5;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        float[] under = new float[3], picked = new float[3];
        Color.colorToHSV(drawn.getPixel(x, y), under);
        Color.colorToHSV(picker.pickedColor, picked);
        assertEquals(under[0], picked[0], 3);
    }

    @Test
    public void aColourPickedReachesTheLedAndConfirmStoresIt() {
        open().findViewById(R.id.bLED).performClick();
        host.pump(50);
        ColorPickerActivity picker = (ColorPickerActivity) host.opened;
        HorizontalSlider slider = picker.findViewById(R.id.HorizontalSlider);
        int bar = slider.getMeasuredHeight() / 2;
        float x = bar + (slider.getMeasuredWidth() - bar) / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar, 0));
        int picked = picker.pickedColor;
        // The stored green at about half brightness.
        assertEquals(0, Color.red(picked) + Color.blue(picked));
        assertEquals(128, Color.green(picked), 2);
        assertTrue(host.pumpUntil(3000, () -> accessory.ledColor == (picked | 0xff000000)));

        picker.findViewById(R.id.btConfirm).performClick();
        host.pump(50);
        assertEquals(picked, AppSettings.load(host.app).getColor());
        assertTrue(picker.isFinishing());
    }
}
