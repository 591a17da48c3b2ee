package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralroren.AppUtils;

/**
 * Tells the user that USB debugging is on; its dialog goes back to the hardware screen.
 */
public class AdbReadyActivity extends Activity {

    public static void launch(Context context) {
        AppUtils.startAction(context, "com.ralroren.ADBREADY");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set; the dialog is all this screen shows.
        new AdbReadyDialogListener(this, this).show();
    }
}
