package com.ralroren.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import com.ralroren.Host;
import com.ralroren.contact.PhoneNumber;
import com.ralroren.contact.PostalAddress;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.LogCategory;
import com.ralroren.service.ServiceEnvironment;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.settings.ConnectionType;
import com.ralroren.settings.HomeAction;
import com.ralroren.settings.LaunchAction;
import com.ralroren.settings.ToggleAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {
    private Host host;
    private ServiceEnvironment env;
    private ActionHandler handler;

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
        env = new ServiceEnvironment(host.app);
    }

    @After
    public void tearDown() {
        // Only when a test created a handler: it is told of a disconnect, given 100 ms, then
        // stopped.
        if (handler != null) {
            post(DeviceEvent.DEVICE_DISCONNECTED);
            host.pump(100);
            handler.stop();
        }
    }

    private void post(DeviceEvent event) {
        // Events go through the environment's dispatcher, which is where the handler receives
        // them.
        env.getDispatcher().send(LogCategory.SERVICE, event);
    }

    private AppSettings settings() {
        // Loads from storage each time, so a change has effect only once it is saved; connect
        // saves it.
        return AppSettings.load(host.app);
    }

    /** Starts the handler as the service does and lets the connect actions run. */
    private void connect(AppSettings settings) {
        AppSettings.save(host.app, settings);
        handler = new ActionHandler(env);
        handler.start();
        post(DeviceEvent.DEVICE_CONNECTED);
        // The connect actions run 1 s after connecting; toasts show 500 ms after they are asked for.
        host.pump(1700);
    }

    /** A GPS fix, as the phone's location service gives it. */
    private void locate() {
        host.moveTo(44.4268, 26.1025);
        host.pump(50);
    }

    private Intent press(DeviceEvent kind) {
        // Cleared first, so the result can only be an activity that this press started.
        host.started.clear();
        post(kind);
        // 600 ms covers the 500 ms toast delay.
        host.pump(600);
        // The last activity started, or null when the press started none.
        return host.started.isEmpty() ? null : host.started.get(host.started.size() - 1);
    }

    /** Sets the press's action, connects, presses and returns the activity it starts. */
    private Intent pressWith(DeviceEvent kind, java.util.function.Consumer<AppSettings> action) {
        AppSettings s = settings();
        action.accept(s);
        connect(s);
        return press(kind);
    }

    @Test
    public void aSinglePressStepsThroughTheAppLoop() {
        host.install("com.example.music");
        host.install("com.example.maps");
        Intent first = pressWith(DeviceEvent.JED_SINGLE_PRESS, s -> {
            s.getAppWhitelist().clear();
            s.getAppWhitelist().add("com.example.music");
            s.getAppWhitelist().add("com.example.maps");
            s.setLoopAction(ButtonAction.LAUNCH_APP_LOOP);
        });
        assertEquals("com.example.music", first.getComponent().getPackageName());
        assertTrue(Host.lastToast().startsWith(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_LAUNCH_APP_LOOP)));
        // Presses step through the whitelist in order and wrap round: music, maps, music.
        assertEquals("com.example.maps", press(DeviceEvent.JED_SINGLE_PRESS).getComponent().getPackageName());
        assertEquals("com.example.music", press(DeviceEvent.JED_SINGLE_PRESS).getComponent().getPackageName());
    }

    @Test
    public void aCallPressDialsTheStoredNumber() {
        Intent call = pressWith(DeviceEvent.JED_DOUBLE_PRESS, s -> {
            PhoneNumber number = new PhoneNumber();
            number.setNumber("5551234");
            s.setPoliceAction(ButtonAction.CALL);
            s.setPoliceConfig(number);
        });
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI exactly as stored.
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void aNavigatePressStartsNavigationToTheStoredAddress() {
        Intent navigate = pressWith(DeviceEvent.JED_TRIPLE_PRESS, s -> {
            PostalAddress address = new PostalAddress();
            address.setStreet("1 Main St");
            address.setCity("Springfield");
            s.setSettingsAction(ButtonAction.NAVIGATE);
            s.setSettingsExtra(address);
        });
        assertTrue(navigate.getDataString().startsWith("google.navigation:q="));
        // The street keeps its spaces in the data string.
        assertTrue(navigate.getDataString().contains("1 Main St"));
    }

    @Test
    public void aLaunchPressStartsTheChosenApp() {
        host.install("com.example.radio");
        Intent launch = pressWith(DeviceEvent.JED_LONG_PRESS, s -> {
            s.setOtherAction(ButtonAction.LAUNCH_OTHER_APP);
            s.setOtherPackage("com.example.radio");
        });
        assertEquals("com.example.radio", launch.getComponent().getPackageName());
    }

    @Test
    public void anOpenSettingsPressOpensTheApp() {
        Intent open = pressWith(DeviceEvent.JED_TRIPLE_PRESS, s -> s.setSettingsAction(ButtonAction.OPEN_SETTINGS));
        // The activity opened is in the app's own package.
        assertEquals(host.app.getPackageName(), open.getComponent().getPackageName());
    }

    @Test
    public void aPlayPausePressSendsTheMediaKeyDownThenUp() {
        pressWith(DeviceEvent.JED_SINGLE_PRESS, s -> s.setLoopAction(ButtonAction.PLAY_PAUSE_AUDIO));
        List<KeyEvent> keys = new ArrayList<>();
        // Only media-button broadcasts count; there must be exactly two, key down followed by key
        // up.
        for (Intent sent : shadowOf(host.app).getBroadcastIntents())
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction()))
                keys.add(sent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(1).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_PLAY_AUDIO), Host.lastToast());
    }

    @Test
    public void answerPressAnswersOnlyARingingCallAndSetsTheSpeaker() {
        AppSettings s = settings();
        s.setLoopAction(ButtonAction.ANSWER);
        // With the SP connection type, an answered call is put on the speaker.
        s.setConnectionType(ConnectionType.SP);
        connect(s);
        press(DeviceEvent.JED_SINGLE_PRESS);
        // No call is ringing yet, so the press fails.
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_ANSWER_FAIL), Host.lastToast());

        host.ring("5550000");
        press(DeviceEvent.JED_SINGLE_PRESS);
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_ANSWER_SPEAKER), Host.lastToast());
        assertTrue(((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
    }

    /** Bluetooth and Wi-Fi off; connect turns them on and opens the music app, disconnect turns them off, goes home and opens maps. */
    private WifiManager connectWithToggles() {
        host.install("com.example.music");
        host.install("com.example.maps");
        // Both radios start off, so the connect toggles can be seen to act.
        BluetoothAdapter.getDefaultAdapter().disable();
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AppSettings s = settings();
        s.setBluetoothOnConnect(ToggleAction.TURN_ON);
        s.setWifiOnConnect(ToggleAction.TURN_ON);
        s.setPrimaryLaunch(LaunchAction.LAUNCH_APP);
        s.setPrimaryApp("com.example.music");
        s.setBluetoothOnDisconnect(ToggleAction.TURN_OFF);
        s.setWifiOnDisconnect(ToggleAction.TURN_OFF);
        s.setHomeAction(HomeAction.EXIT_HOME);
        s.setFirstSimpleAction(com.ralroren.settings.SimpleAction.LAUNCH_APP);
        s.setFirstAppName("com.example.maps");
        // Needed so that the disconnect saves the parking spot.
        s.setSnapshotEnabled(true);
        connect(s);
        return wifi;
    }

    private void disconnect() {
        host.started.clear();
        post(DeviceEvent.DEVICE_DISCONNECTED);
        host.pump(600);
    }

    @Test
    public void connectAppliesItsTogglesAndOpensItsApp() {
        WifiManager wifi = connectWithToggles();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(wifi.isWifiEnabled());
        assertEquals("com.example.music", host.started.get(0).getComponent().getPackageName());
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_CONNECTING), Host.lastToast());
    }

    @Test
    public void disconnectAppliesItsTogglesGoesHomeOpensItsAppAndSavesTheSpot() {
        WifiManager wifi = connectWithToggles();
        locate();
        disconnect();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(wifi.isWifiEnabled());
        // Going home comes first, and the disconnect app opens after it.
        assertTrue(host.started.get(0).hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.example.maps", host.started.get(1).getComponent().getPackageName());
        // The parking spot is saved with the snapshot on.
        assertEquals(44426800, com.ralroren.map.MapLocation.load(host.app).getLatitudeE6());
    }

    @Test
    public void aSecondConnectInTheSameServiceLifeStartsEverythingAgain() {
        connectWithToggles();
        disconnect();
        // The same handler gets a new connect without being restarted.
        post(DeviceEvent.DEVICE_CONNECTED);
        host.pump(1700);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_CONNECTING), Host.lastToast());
    }

    @Test
    public void aLowVoltageWarningShowsOnlyWithTheWarningOn() {
        connect(settings());
        env.getDispatcher().sendWithCode(LogCategory.SERVICE, DeviceEvent.JED_VOLTAGE_WARNING, 300);
        host.pump(600);
        // With the warning off, the last toast is still the one from connecting.
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_CONNECTING), Host.lastToast());

        AppSettings s = settings();
        s.setVoltageWarningEnabled(true);
        AppSettings.save(host.app, s);
        // The handler applies the saved change only once this event arrives.
        post(DeviceEvent.USR_CHANGE_SETTINGS);
        env.getDispatcher().sendWithCode(LogCategory.SERVICE, DeviceEvent.JED_VOLTAGE_WARNING, 300);
        host.pump(600);
        // The voltage follows the warning text after two spaces.
        assertEquals(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_LOW_VOLTAGE_WARNING) + "  10.65 V", Host.lastToast());
    }

    @Test
    public void textsAndEndedCallsGetOneAutoReplyInTheWindow() {
        connect(settings());
        host.sms("+15551234567", "Hi");
        host.pump(50);
        // The first text from a number gets the auto reply, which begins with the stored auto
        // text.
        assertNotNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals("+15551234567", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().startsWith(settings().getAutoText()));

        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // A second text from the same number inside the window gets no reply.
        host.sms("+15551234567", "Hi");
        host.pump(50);
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        // Ringing and then ending the call counts as an ended call, which gets a reply of its own.
        host.ring("5557654");
        host.ring(null);
        host.pump(50);
        assertEquals("5557654", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void aPolicePressReachesTheReportServerAndItsAnswerShows() throws Exception {
        // Port 0 lets the server pick a free port.
        ReportServer server = new ReportServer(0);
        System.setProperty("com.ralroren.reportServer", server.address());
        // The phone speaks German, which writes a decimal comma.
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes a decimal comma; the server must still read 44.4268 back, as
        // checked below.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            AppSettings s = settings();
            s.setPoliceAction(ButtonAction.REPORT_POLICE);
            connect(s);
            press(DeviceEvent.JED_DOUBLE_PRESS);
            // No GPS fix yet.
            assertTrue(Host.lastToast().endsWith(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_NO_GPS)));

            locate();
            press(DeviceEvent.JED_DOUBLE_PRESS);
            // There is now a fix, but no connectivity broadcast has been sent in this test, so the
            // report waits.
            assertTrue(Host.lastToast().endsWith(host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_PENDING_INTERNET_OFF)));

            NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Coming online sends the waiting report.
            host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, online));
            String reported = host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_REPORTED);
            assertTrue(host.pumpUntil(5000, () -> Host.lastToast().endsWith(reported)));
            assertEquals(1, server.reports.size());
            assertEquals(44.4268, server.reports.get(0).latitude, 1e-4);

            // A second report from the same phone within a minute is refused.
            press(DeviceEvent.JED_DOUBLE_PRESS);
            String rejected = host.app.getString(com.ralroren.joyride.R.string.FEEDBACK_REPORT_LIVE_POLICE_THREAT_REJECTED);
            assertTrue(host.pumpUntil(5000, () -> Host.lastToast().endsWith(rejected)));
        } finally {
            // Locale and property are restored so later tests are unaffected.
            java.util.Locale.setDefault(locale);
            System.clearProperty("com.ralroren.reportServer");
            server.stop();
        }
    }
}
