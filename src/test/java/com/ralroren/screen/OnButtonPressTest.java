package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.service.DeviceEvent;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ContactsProvider;

/**
 * Checks that a pick on the button-press screen is stored, sent to the service, or refused with
 * the right notice.
 */
@RunWith(RobolectricTestRunner.class)
public class OnButtonPressTest {
    private Host host;
    private List<DeviceEvent> told;
    private OnButtonPressActivity screen;

    @Before
    public void open() {
        host = new Host(RuntimeEnvironment.getApplication());
        told = host.listen();
        // The screen is reached through the main screen's button, so that path is covered too.
        CobraJoyRideActivity main = Robolectric.buildActivity(CobraJoyRideActivity.class).setup().get();
        main.findViewById(R.id.bOnButtonPress).performClick();
        host.pump(50);
        screen = (OnButtonPressActivity) host.opened;
    }

    /**
     * Row 0 under each header opens that button's action picker.
     */
    private AlertDialog clickRow(int header) {
        return host.clickRow(screen, header, 0);
    }

    @Test
    public void aPickedActionIsStoredAndSentToTheService() {
        AlertDialog picker = clickRow(R.string.ON_BUTTON_ACTIVITY_SP_HEADER);
        shadowOf(picker).clickOnItem(ButtonAction.PLAY_PAUSE_AUDIO.ordinal());
        host.pump(50);
        assertEquals(ButtonAction.PLAY_PAUSE_AUDIO, AppSettings.load(host.app).getLoopAction());
        assertTrue(told.contains(DeviceEvent.USR_CHANGE_SETTINGS));
    }

    @Test
    public void callPicksAContactsNumber() {
        // Registered under the contacts authority, so the app's contact queries reach this
        // provider.
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        long ann = contacts.addContact("Ann");
        contacts.addPhone(ann, "5551234", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        // A device id is set here. The no-phone test below leaves it unset and gets the notice
        // instead.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        AlertDialog picker = clickRow(R.string.ON_BUTTON_ACTIVITY_DP_HEADER);
        shadowOf(picker).clickOnItem(ButtonAction.CALL.ordinal());
        host.pump(50);
        // Item 0 is Ann's only number.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.pump(50);
        AppSettings stored = AppSettings.load(host.app);
        assertEquals(ButtonAction.CALL, stored.getPoliceAction());
        assertEquals("5551234", stored.getPoliceConfig().getNumber());
    }

    @Test
    public void navigatePicksAContactsAddressFromTheAddressBook() {
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        contacts.addAddress(contacts.addContact("Ann"), "1 Main St", "Springfield", "12345", "USA",
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
        // A handler for google.navigation views is installed. Without one, NAVIGATE shows the
        // not-installed notice, as a later test expects.
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        host.install("com.example.maps", navigation);

        shadowOf(clickRow(R.string.ON_BUTTON_ACTIVITY_TP_HEADER)).clickOnItem(ButtonAction.NAVIGATE.ordinal());
        String title = screen.getString(R.string.CONTACT_ADDRESS_SELECT_TITLE);
        // The wait lasts until the address dialog is the latest one, not the action picker that
        // came before it.
        assertTrue(host.pumpUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.pump(50);
        AppSettings stored = AppSettings.load(host.app);
        assertEquals(ButtonAction.NAVIGATE, stored.getSettingsAction());
        assertEquals("1 Main St", stored.getSettingsExtra().getStreet());
        assertTrue(told.contains(DeviceEvent.USR_CHANGE_SETTINGS));
    }

    @Test
    public void callWithoutAPhoneShowsTheNoticeAndStoresNothingToDo() {
        AlertDialog picker = clickRow(R.string.ON_BUTTON_ACTIVITY_DP_HEADER);
        shadowOf(picker).clickOnItem(ButtonAction.CALL.ordinal());
        host.pump(50);
        assertEquals(screen.getString(R.string.PHONE_NOT_AVAILABLE_DIALOG_TITLE),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A refused pick stores DO_NOTHING, not CALL.
        assertEquals(ButtonAction.DO_NOTHING, AppSettings.load(host.app).getPoliceAction());
    }

    @Test
    public void actionsWhoseAppIsMissingShowTheirNoticeAndStoreNothingToDo() {
        shadowOf(clickRow(R.string.ON_BUTTON_ACTIVITY_LP_HEADER)).clickOnItem(ButtonAction.LAUNCH_IRADAR.ordinal());
        host.pump(50);
        assertEquals(screen.getString(R.string.IRADAR_NOT_INSTALLED_TITLE), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(ButtonAction.DO_NOTHING, AppSettings.load(host.app).getOtherAction());

        shadowOf(clickRow(R.string.ON_BUTTON_ACTIVITY_TP_HEADER)).clickOnItem(ButtonAction.NAVIGATE.ordinal());
        host.pump(50);
        assertEquals(screen.getString(R.string.GNAV_NOT_INSTALLED_TITLE), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(ButtonAction.DO_NOTHING, AppSettings.load(host.app).getSettingsAction());
    }

    @Test
    public void anInstalledAppIsAddedToTheLoop() {
        host.install("com.example.music");
        AlertDialog apps = clickRow(R.string.ON_BUTTON_ACTIVITY_AP_HEADER);
        ArrayList<String> installed = new ArrayList<>();
        // The index is looked up in the list AppUtils.collectPackages builds.
        com.ralroren.AppUtils.collectPackages(host.app, installed);
        shadowOf(apps).clickOnItem(installed.indexOf("com.example.music"));
        host.pump(50);
        assertTrue(AppSettings.load(host.app).getAppWhitelist().contains("com.example.music"));
    }
}
