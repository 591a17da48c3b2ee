package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.service.AdbEnableDetectService;
import com.ralroren.service.DeviceEvent;
import com.ralroren.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Accessory;

/**
 * Each test gets a fresh application under Robolectric, so settings start at their defaults and
 * the first launch always meets the disclaimer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
    }

    /**
     * The 2300 ms of pumping must outlast the splash screen's wait. If it does not, the callers
     * see the splash instead of the screen it opens.
     */
    private Activity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        host.pump(2300);
        return host.opened;
    }

    @Test
    public void firstRunGoesThroughTheDisclaimerAndThenStraightToTheMainScreen() {
        Activity disclaimer = launch();
        assertTrue(disclaimer instanceof LegalDisclaimer);
        disclaimer.findViewById(R.id.bLDAccept).performClick();
        host.pump(50);
        // Accepting is what turns the hints flag off. Declining, below, leaves it on.
        assertFalse(AppSettings.load(host.app).isShowHints());
        // No accessory is connected, so the hardware screen comes next.
        assertTrue(host.opened instanceof CobraJoyRideHardware);
        assertTrue(disclaimer.isFinishing());

        // The second launch skips the disclaimer, so the acceptance must have been saved in
        // settings and not only held in memory.
        assertTrue(launch() instanceof CobraJoyRideActivity);
    }

    @Test
    public void declineClosesTheDisclaimerAndOpensNothing() {
        Activity disclaimer = launch();
        disclaimer.findViewById(R.id.bLDDecline).performClick();
        host.pump(50);
        assertTrue(disclaimer.isFinishing());
        // Nothing new was opened, so the last screen opened is still the disclaimer.
        assertTrue(host.opened == disclaimer);
        assertTrue(AppSettings.load(host.app).isShowHints());
    }

    @Test
    public void eachMainScreenEntryOpensItsScreenAndQuitClosesIt() {
        Activity main = Robolectric.buildActivity(CobraJoyRideActivity.class).setup().get();
        host.pump(50);
        // Buttons and screens pair up by index, so keep both arrays the same length and in the
        // same order.
        int[] buttons = {R.id.bOnButtonPress, R.id.bOnConnect, R.id.bOnDisconnect, R.id.bHardwareMenu};
        Class<?>[] screens = {OnButtonPressActivity.class, OnConnectActivity.class, OnDisconnectActivity.class, HardwareMenuActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            host.pump(50);
            assertEquals(screens[i], host.opened.getClass());
        }
        main.findViewById(R.id.bCarFinder).performClick();
        Intent carFinder = shadowOf(host.app).getNextStartedActivity();
        assertEquals(CarFinderActivity.class.getName(), carFinder.getComponent().getClassName());

        // No pump follows this post, so the quit event must finish the main screen before the post
        // returns.
        host.post(DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY);
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachMenuItemStartsItsTarget() {
        Activity main = Robolectric.buildActivity(CobraJoyRideActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.GPS);
        // GPS and rate leave the app, so they are read from the activity's started intents rather
        // than from host.opened.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main).clickMenuItem(R.id.rate);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.ralroren.joyride"), shadowOf(main).getNextStartedActivity().getData());
        int[] items = {R.id.hard, R.id.tut, R.id.about};
        Class<?>[] screens = {HardwareMenuActivity.class, TutorialActivity.class, AboutScreen.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            host.pump(50);
            assertEquals(screens[i], host.opened.getClass());
        }
        AboutScreen about = (AboutScreen) host.opened;
        about.findViewById(R.id.bAboutLink).performClick();
        assertEquals(Uri.parse(about.getString(R.string.COBRA_WEB_PAGE)), shadowOf(about).getNextStartedActivity().getData());

        // Quit finishes the screen directly. No pump is needed before the check.
        shadowOf(main).clickMenuItem(R.id.Quit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHardwareScreenGoesOnToTheMainScreenOnPlayOrOnceTheAccessoryConnects() throws Exception {
        CobraJoyRideHardware hardware = Robolectric.buildActivity(CobraJoyRideHardware.class).setup().get();
        hardware.findViewById(R.id.ibPlay).performClick();
        host.pump(50);
        assertTrue(host.opened instanceof CobraJoyRideActivity);
        assertTrue(hardware.isFinishing());

        // This is a fresh hardware screen with no press on play, so only the accessory connecting
        // can move it on. The 20 s allows for the socket link and authentication.
        hardware = Robolectric.buildActivity(CobraJoyRideHardware.class).setup().get();
        Accessory accessory = host.attach(new Accessory());
        try {
            CobraJoyRideHardware waiting = hardware;
            assertTrue(host.pumpUntil(20000, waiting::isFinishing));
            assertTrue(host.opened instanceof CobraJoyRideActivity);
        } finally {
            accessory.detach();
            host.close();
        }
    }

    @Test
    public void usbDebuggingTurnedOnOpensTheReadyNoticeWhichLeadsBackToTheHardwareScreen() {
        // The service is only created, not started. The first 600 ms with ADB off must open
        // nothing, so a change to ADB_ENABLED has to be noticed within 600 ms.
        ServiceController<AdbEnableDetectService> poll = Robolectric.buildService(AdbEnableDetectService.class).create();
        host.pump(600);
        assertTrue(host.started.isEmpty());
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        host.pump(600);
        assertTrue(host.opened instanceof AdbReadyActivity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump(50);
        assertTrue(host.opened instanceof CobraJoyRideHardware);
        // Destroyed here so that its polling ends with this test.
        poll.destroy();
    }
}
