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

  
  /**
   * The service listener and the close task are created with the activity so that onDestroy can
   * always cancel and unregister them.
   */
  public LongPressWarningActivity()
  {
    this.connectionListener = new LongPressWarningEventListener(this);
    this.connectionHelper = new JoyrideServiceConnection(this.connectionListener);
    this.dismissTimer = new LongPressWarningCloseTask(this);
  }


  public static void launch(Context context)
  {
    AppUtils.startAction(context, "com.ralroren.LONGPRESSWARNING");
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.long_press_alert);
    TextView localTextView1 = (TextView)findViewById(R.id.tvMessage);
    TextView localTextView2 = (TextView)findViewById(R.id.tvLongPressAlertDismiss);
    CheckBox localCheckBox = (CheckBox)findViewById(R.id.cbLongPressAlert);
    localTextView1.setText(R.string.LONG_PRESS_WARNING_MESSAGE);
    localTextView2.setText(R.string.LONG_PRESS_WARNING_DISMISS);
    // The box always starts unchecked; its listener handles any change the user makes.
    localCheckBox.setChecked(false);
    localCheckBox.setOnCheckedChangeListener(new LongPressWarningCheckListener(this));
    this.connectionHelper.register(this);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // The pending close is cancelled so it cannot act on a destroyed activity.
    this.dismissTimer.cancel();
    this.connectionHelper.unregister(this);
  }

}
