/*
 * Shows a long-press warning message with a dismiss checkbox that starts unchecked; changes to the
 * checkbox go to LongPressWarningCheckListener. The constructor builds the service connection and
 * a close task, both tied to this activity. The connection is registered in onCreate, and
 * onDestroy cancels the close task and unregisters the connection.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.joyride.R;

public class LongPressWarningActivity extends Activity {

  JoyrideServiceConnection connectionHelper;
  DelayedTask dismissTimer;
  private CallbackHandler connectionListener;

  
  public LongPressWarningActivity()
  {
    this.connectionListener = new LongPressWarningEventListener(this);
    this.connectionHelper = new JoyrideServiceConnection(this.connectionListener);
    this.dismissTimer = new LongPressWarningCloseTask(this);
  }


  public static void launch(Context context)
  {
    // The result of startAction is dropped, unlike LegalDisclaimer.launch, which returns it.
    AppUtils.startAction(context, "com.ralroren.LONGPRESSWARNING");
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.long_press_alert);
    TextView messageView = (TextView)findViewById(R.id.tvMessage);
    TextView dismissView = (TextView)findViewById(R.id.tvLongPressAlertDismiss);
    CheckBox dismissBox = (CheckBox)findViewById(R.id.cbLongPressAlert);
    messageView.setText(R.string.LONG_PRESS_WARNING_MESSAGE);
    dismissView.setText(R.string.LONG_PRESS_WARNING_DISMISS);
    // Unchecked before the listener is attached, so this line does not trigger it.
    dismissBox.setChecked(false);
    dismissBox.setOnCheckedChangeListener(new LongPressWarningCheckListener(this));
    this.connectionHelper.register(this);
  }

  public void onDestroy()
  {
    super.onDestroy();
    this.dismissTimer.cancel();
    this.connectionHelper.unregister(this);
  }

}
