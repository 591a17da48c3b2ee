package com.ralroren.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralroren.joyride.R;

/**
 * How the accessory's button is used.
 */
public class TutorialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the alert layout; only the message differs.
        setContentView(R.layout.alert);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.TUTORIAL_TEXT);
    }
}
