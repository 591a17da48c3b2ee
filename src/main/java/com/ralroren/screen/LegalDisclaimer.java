/*
 * Shows the legal disclaimer text with decline and accept buttons. Decline just closes the screen.
 * Accept marks hints as dismissed in the saved settings, opens the next screen and closes this
 * one. For the life of the screen, a service connection is registered; the constructor builds it
 * with a listener that receives this activity.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.util.CallbackHandler;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.settings.AppSettings;
import com.ralroren.joyride.R;

public class LegalDisclaimer extends Activity implements View.OnClickListener

{

  /**
   * Starts false and nothing in this class sets it, so unless it is changed from outside,
   * accepting leads to the hardware screen.
   */
  boolean deviceConnected = false;
private Button declineButton;
private Button acceptButton;
private TextView disclaimerText;
private TextView titleView;

/**
 * Starts the disclaimer screen; false when it could not be started.
 */
public static boolean launch(Context context)
{
  return AppUtils.startAction(context, "com.ralroren.LEGALDISCLAIMER");
}

public void onClick(View view)
{
  switch (view.getId())
  {
  case R.id.bLDDecline: 
    finish();
    break;
  case R.id.bLDAccept:
  {
    // Settings are loaded, changed and saved before the next screen is launched.
    AppSettings settings = AppSettings.load(this);
    settings.dismissHints();
    AppSettings.save(this, settings);
    // With the accessory connected, accepting opens the main screen, otherwise the hardware
    // screen.
    if (deviceConnected)
      CobraJoyRideActivity.launch(this);
    else {
      CobraJoyRideHardware.launch(this);

    }

    finish();
    break;
  }
  default: 
    break;
  }
}

protected void onCreate(Bundle savedInstanceState)
{
  super.onCreate(savedInstanceState);
  setContentView(R.layout.legal_disclaimer);
  this.titleView = ((TextView)findViewById(R.id.tvTitle));
  this.titleView.setText(R.string.LEGAL_DISCLAIMER_TITLE);
  this.declineButton = ((Button)findViewById(R.id.bLDDecline));
  this.declineButton.setText(R.string.LEGAL_DISCLAIMER_DECLINE);
  this.acceptButton = ((Button)findViewById(R.id.bLDAccept));
  this.acceptButton.setText(R.string.LEGAL_DISCLAIMER_ACCEPT);
  this.disclaimerText = ((TextView)findViewById(R.id.tvLD));
  // The four legal paragraphs are joined with a blank line between each pair.
  this.disclaimerText.setText(getString(R.string.ABOUT_SCREEN_LEGAL) + "\n\n"+ getString(R.string.ABOUT_SCREEN_LEGAL_1) + "\n\n"+ getString(R.string.ABOUT_SCREEN_LEGAL_2) + "\n\n"+ getString(R.string.ABOUT_SCREEN_LEGAL_3));
  this.declineButton.setOnClickListener(this);
  this.acceptButton.setOnClickListener(this);
  this.connectionHelper.register(this);
}

protected void onDestroy()
{
  super.onDestroy();
  this.connectionHelper.unregister(this);
}

public LegalDisclaimer() {
    connectionListener = new LegalDisclaimerListener(this);
    connectionHelper = new JoyrideServiceConnection(connectionListener);
  }

/**
 * Declared after the constructor without initializers, so the values the constructor assigns are
 * kept.
 */
private CallbackHandler connectionListener;
private JoyrideServiceConnection connectionHelper;
}
