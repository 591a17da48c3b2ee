package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.joyride.R;

/**
 * Stands over the system's developer settings and tells the user to turn USB debugging on; a
 * touch closes it.
 */
public class AdbEnableActivity extends Activity {

    public static void launch(Context context) {
        // The activity opens only through this action string.
        AppUtils.startAction(context, "com.ralroren.ADBENABLE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.TV_ENABLE_USB_DEBUGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
