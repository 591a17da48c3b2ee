package com.ralroren.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralroren.Host;
import com.ralroren.joyride.R;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.SimpleAction;
import com.ralroren.settings.ToggleAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the on-connect and on-disconnect screens through Host and checks what AppSettings keeps
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectScreensTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host(RuntimeEnvironment.getApplication());
    }

    private OnConnectActivity openOnConnect() {
        OnConnectActivity.launchTop(host.app);
        host.pump(50);
        return (OnConnectActivity) host.opened;
    }

    @Test
    public void onConnectChoicesAreStoredAndShownAfterARestart() {
        OnConnectActivity screen = openOnConnect();
        // The dialog lists the ToggleAction values in enum order, so an ordinal is used as the
        // item index.
        shadowOf(host.clickRow(screen, R.string.ON_CONNECT_ACTIVITY_BT_HEADER, 0)).clickOnItem(ToggleAction.TURN_ON.ordinal());
        shadowOf(host.clickRow(screen, R.string.ON_CONNECT_ACTIVITY_WIFI_HEADER, 0)).clickOnItem(ToggleAction.TURN_OFF.ordinal());
        host.pump(50);
        AppSettings stored = AppSettings.load(host.app);
        assertEquals(ToggleAction.TURN_ON, stored.getBluetoothOnConnect());
        assertEquals(ToggleAction.TURN_OFF, stored.getWifiOnConnect());

        // Finishing and reopening makes the new screen read the stored choice rather than anything
        // held by the old screen.
        screen.finish();
        OnConnectActivity again = openOnConnect();
        // A throwaway parent for inflating the section row.
        FrameLayout parent = new FrameLayout(again);
        TextView bluetooth = again.btItem.getSectionView(0, null, parent).findViewById(R.id.tv_li_row_with_icon);
        assertEquals(again.getString(R.string.BLUETOOTH_TURN_ON), bluetooth.getText().toString());
    }

    @Test
    public void theAutoReplyEditorSaysWhichRepliesAreOn() {
        OnConnectActivity screen = openOnConnect();
        // Row 1 toggles the replies to texts, which start on.
        host.clickRow(screen, R.string.ON_CONNECT_ACTIVITY_RWD_HEADER, 1);
        assertFalse(AppSettings.load(host.app).isTextReplyEnabled());
        assertTrue(AppSettings.load(host.app).isCallReplyEnabled());

        // Item 0 of the reply choices opens the editor. Text replies were just switched off, so
        // the editor should say only calls get one.
        AlertDialog choices = host.clickRow(screen, R.string.ON_CONNECT_ACTIVITY_RWD_HEADER, 0);
        shadowOf(choices).clickOnItem(0);
        host.pump(50);
        AlertDialog editor = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.AUTO_TEXT_ONLY_CALLS),
                ((TextView) editor.findViewById(R.id.infoText)).getText().toString());
    }

    @Test
    public void aChoiceMadeAfterTheServiceDiedIsStored() {
        OnConnectActivity screen = openOnConnect();
        // The phone tells the screen its service died.
        for (android.content.ServiceConnection bound : shadowOf(host.app).getBoundServiceConnections())
            bound.onServiceDisconnected(new android.content.ComponentName(host.app, com.ralroren.service.JoyrideService.class));
        // The toggle has to reach storage even with no service left to pass it on.
        host.clickRow(screen, R.string.ON_CONNECT_ACTIVITY_RWD_HEADER, 1);
        assertFalse(AppSettings.load(host.app).isTextReplyEnabled());
    }

    @Test
    public void theSecondAppDialogStartsFromTheSecondApp() {
        // The first app is set to launch an installed package, so the second dialog has a choice
        // to differ from.
        host.install("com.example.music");
        AppSettings s = AppSettings.load(host.app);
        s.setFirstSimpleAction(SimpleAction.LAUNCH_APP);
        s.setFirstAppName("com.example.music");
        AppSettings.save(host.app, s);
        host.app.startActivity(new Intent(host.app, OnDisconnectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.pump(50);
        OnDisconnectActivity screen = (OnDisconnectActivity) host.opened;

        AlertDialog second = host.clickRow(screen, R.string.ON_CONNECT_ACTIVITY_APP_BACK_HEADER, 0);
        FrameLayout parent = new FrameLayout(screen);
        int doNothing = SimpleAction.DO_NOTHING.ordinal();
        // The second dialog must start on DO_NOTHING, not on the first app's LAUNCH_APP.
        assertTrue(((RadioButton) second.getListView().getAdapter().getView(doNothing, null, parent).findViewById(R.id.radioBox)).isChecked());
        shadowOf(second).clickOnItem(doNothing);
        host.pump(50);
        // A pick in the second dialog leaves the first app's choice as it was.
        assertEquals(SimpleAction.LAUNCH_APP, AppSettings.load(host.app).getFirstSimpleAction());
        assertEquals(SimpleAction.DO_NOTHING, AppSettings.load(host.app).getSecondSimpleAction());
    }
}
