package com.ralroren.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.util.DelayedTask;
import com.ralroren.joyride.R;

/**
 * The launcher: notes whether the accessory is connected, then after its delay opens the next
 * screen.
 */
public class SplashActivity extends Activity {
    /**
     * Starts false, so the timeout treats the accessory as absent unless told otherwise.
     */
    boolean deviceConnected = false;
    private JoyrideServiceConnection connectionHelper = new JoyrideServiceConnection(new SplashStateListener(this));
    private DelayedTask timeoutTask = new SplashTimeoutTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.COBRA_TITLE);
        connectionHelper.register(this);
        // The next screen opens two seconds after launch.
        timeoutTask.scheduleAfter(2000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so a closed splash does not still open the next screen.
        timeoutTask.cancel();
        connectionHelper.unregister(this);
    }
}
