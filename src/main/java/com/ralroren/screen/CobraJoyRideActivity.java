package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralroren.AppUtils;
import com.ralroren.dialogs.CarFinderNotAvailableDialog;
import com.ralroren.service.DeviceEvent;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.joyride.R;

/**
 * The main screen: opens the settings screens, the car finder and the hardware menu; it closes
 * when the service asks every screen to quit.
 */
public class CobraJoyRideActivity extends Activity implements View.OnClickListener {
    private JoyrideServiceConnection connectionHelper = new JoyrideServiceConnection(new CallbackHandler() {
        @Override
        public void onResult(DispatchMessage message) {
            // Any other message is ignored.
            if (message.callback == DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY)
                finish();
        }
    });

    public static void launch(Context context) {
        AppUtils.startAction(context, "com.ralroren.COBRAJOYRIDEACTIVITY");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // One listener serves all five buttons; onClick picks by id.
        for (int id : new int[] {R.id.bOnButtonPress, R.id.bOnConnect, R.id.bOnDisconnect, R.id.bCarFinder, R.id.bHardwareMenu})
            findViewById(id).setOnClickListener(this);
        connectionHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connectionHelper.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bOnButtonPress:
            startActivity(new Intent(this, OnButtonPressActivity.class));
            break;
        case R.id.bOnConnect:
            OnConnectActivity.launchTop(this);
            break;
        case R.id.bOnDisconnect:
            startActivity(new Intent(this, OnDisconnectActivity.class));
            break;
        case R.id.bCarFinder:
            // Without Google Maps the map screen cannot run, so a dialog is shown instead.
            if (AppUtils.hasGoogleMaps())
                startActivity(new Intent(this, CarFinderActivity.class));
            else
                new CarFinderNotAvailableDialog(this).show();
            break;
        case R.id.bHardwareMenu:
            // Opened by action string, not by class.
            startActivity(new Intent("com.ralroren.HARDWAREMENU"));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu opens, not just once.
        MenuHelper.inflateMenu(this, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MenuHelper.handleMenuItem(this, item);
        // Every item counts as handled, whichever it was.
        return true;
    }
}
