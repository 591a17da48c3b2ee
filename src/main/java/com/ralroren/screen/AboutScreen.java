package com.ralroren.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.joyride.R;

/**
 * The app's version, its legal text and a link to its web page.
 */
public class AboutScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.tvAboutVersion)).setText(getString(R.string.COBRA_TITLE) + " " + AppUtils.getVersionName(this, getPackageName()));
        ((TextView) findViewById(R.id.tvAboutLegal)).setText(getString(R.string.ABOUT_SCREEN_LEGAL) + "\n\n" + getString(R.string.ABOUT_SCREEN_LEGAL_1) + "\n\n" + getString(R.string.ABOUT_SCREEN_LEGAL_2) + "\n\n" + getString(R.string.ABOUT_SCREEN_LEGAL_3));
        findViewById(R.id.bAboutLink).setOnClickListener(new AboutLinkClickListener(this));
    }
}
