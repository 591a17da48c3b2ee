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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Accessory;

/**
 * Runs the hardware menu and colour picker against a simulated accessory and checks the LED, the
 * stored settings and the service events.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareMenuTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own host and accessory.
     */
    private Host host = new Host(RuntimeEnvironment.getApplication());
    private Accessory accessory = new Accessory();
    private List<DeviceEvent> told;

    /**
     * Runs after failures too, so no test leaves an accessory attached for the next one.
     */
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
        // The listener is set up before attaching, so DEVICE_CONNECTED cannot slip past it.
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
        // Cleared so only events caused by the click are counted.
        told.clear();
        menu.findViewById(R.id.cbWarning).performClick();
        host.pump(50);
        assertTrue(AppSettings.load(host.app).isVoltageWarningEnabled());
        assertTrue(told.contains(DeviceEvent.USR_CHANGE_SETTINGS));
    }

    @Test
    public void aChosenIdleTimeoutIsStoredAndShown() {
        HardwareMenuActivity menu = open();
        menu.findViewById(R.id.rlHard3).performClick();
        // The dialog items follow DisableDelay order.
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
        // The menu is closed, so the idle timeout runs with no screen open.
        menu.finish();
        // Or-ing in 0xff000000 makes the stored colour opaque, to match what the accessory
        // reports.
        int black = 0xff000000, colour = AppSettings.load(host.app).getColor() | black;
        assertTrue(host.pumpUntil(10000, () -> accessory.ledColor == black));
        accessory.sendPush(1);
        assertTrue(host.pumpUntil(2000, () -> accessory.ledColor == colour));
        // At 4 s after the press the 5 s delay has not run out, so the LED must still be lit. It
        // must then go dark within the next 5 s, which shows the press restarted the timer.
        host.pump(4000);
        assertEquals(colour, accessory.ledColor);
        assertTrue(host.pumpUntil(5000, () -> accessory.ledColor == black));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTouchOnTheWheelPicksTheColourDrawnUnderIt() {
        ColorPickerActivity picker = picker();
        View wheel = picker.findViewById(R.id.ColorWheel);
        Bitmap drawn = drawn(wheel);
        // An off-centre point, e.g. (750, 400) on a 1000 by 1000 wheel.
        int x = wheel.getWidth() * 3 / 4, y = wheel.getHeight() * 2 / 5;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        float[] under = new float[3], picked = new float[3];
        Color.colorToHSV(drawn.getPixel(x, y), under);
        Color.colorToHSV(picker.pickedColor, picked);
        // Only the hue is compared, to within 3 degrees.
        assertEquals(under[0], picked[0], 3);
    }

    /** The picker on its own: with no accessory it soon hands over to the hardware menu. */
    private static ColorPickerActivity picker() {
        return org.robolectric.Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
    }

    private static Bitmap drawn(View view) {
        // ARGB_8888 keeps alpha, so the transparent pixels around the wheel can be told apart from
        // the wheel.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "land")
    public void inLandscapeTheThumbOfAPickedColourStaysWhereItWasPicked() {
        ColorPickerActivity picker = picker();
        ColorWheel wheel = picker.findViewById(R.id.ColorWheel);
        // A grey puts the thumb at the centre, inside the wheel as drawn.
        wheel.setColor(Color.GRAY);
        Bitmap grey = drawn(wheel);
        // The bounds start inverted, so the first opaque pixel sets them. If nothing is drawn,
        // left stays greater than right.
        int left = grey.getWidth(), right = 0, top = grey.getHeight(), bottom = 0;
        for (int x = 0; x < grey.getWidth(); x++)
            for (int y = 0; y < grey.getHeight(); y++)
                if (Color.alpha(grey.getPixel(x, y)) != 0) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
        // Halfway out towards green (240 degrees on the screen), then the picker is shown again.
        float radius = (right - left) / 2f, x = (left + right) / 2f - radius / 4, y = (top + bottom) / 2f - radius * 0.433f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are both sent, so the pick is completed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Feeding the colour back redraws the thumb from the colour alone. Its position then
        // checks the colour-to-position mapping in landscape.
        wheel.setColor(picker.pickedColor);
        // The thumb's white ring, 11 px right of its centre.
        assertEquals(Color.WHITE, drawn(wheel).getPixel(Math.round(x) + 11, Math.round(y)));
    }

    @Test
    public void aColourPickedReachesTheLedAndConfirmStoresIt() {
        open().findViewById(R.id.bLED).performClick();
        host.pump(50);
        ColorPickerActivity picker = (ColorPickerActivity) host.opened;
        HorizontalSlider slider = picker.findViewById(R.id.HorizontalSlider);
        // The middle of the bar, which is drawn half a bar's height in from the slider's edges.
        int bar = slider.getMeasuredHeight() / 2;
        float x = slider.getMeasuredWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar, 0));
        int picked = picker.pickedColor;
        // The stored green at about half brightness.
        assertEquals(0, Color.red(picked) + Color.blue(picked));
        assertEquals(128, Color.green(picked), 2);
        // The LED reports an opaque colour, so the alpha byte is forced before comparing.
        assertTrue(host.pumpUntil(3000, () -> accessory.ledColor == (picked | 0xff000000)));

        picker.findViewById(R.id.btConfirm).performClick();
        host.pump(50);
        assertEquals(picked, AppSettings.load(host.app).getColor());
        // Confirm both stores the colour and closes the picker.
        assertTrue(picker.isFinishing());
    }
}
