/*
 * Shows a countdown alert with dismiss and enable buttons, each handled by its own listener class
 * that receives this activity. The countdown task and the service listener are created in the
 * constructor. onCreate sets secondsLeft to 15, shows it, and schedules the countdown task one
 * second later; onDestroy stops the countdown and unregisters the service connection.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.joyride.R;

public class MonitorBatteryActivity extends Activity
{
  JoyrideServiceConnection connectionHelper;
  private DelayedTask countdownTimer;
  private TextView secondsText;
  private ImageButton dismissButton;
  private ImageButton enableButton;
  /**
   * Seconds still shown in the alert; updateSecondsText reads it, so the count must change before
   * that call.
   */
  int secondsLeft;
  CallbackHandler connectionListener;

  public MonitorBatteryActivity()
  {
    this.countdownTimer = new MonitorBatteryCountdown(this);
    this.connectionListener = new MonitorBatteryEventListener(this);
    this.connectionHelper = new JoyrideServiceConnection(this.connectionListener);
  }


  public static void launch(Context context)
  {
    AppUtils.startAction(context, "com.ralroren.MONITOR_BATTERY_ACTIVITY");
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rapid_charge_alert);
    this.secondsText = ((TextView)findViewById(R.id.tvDismissSeconds));
    this.dismissButton = ((ImageButton)findViewById(R.id.ibDismiss));
    this.enableButton = ((ImageButton)findViewById(R.id.ibEnable));
    this.enableButton.setOnClickListener(new MonitorBatteryDoneClickListener(this));
    this.dismissButton.setOnClickListener(new MonitorBatteryCancelClickListener(this));
    this.secondsLeft = 15;
    updateSecondsText();
    this.countdownTimer.scheduleAfter(1000L);
    this.connectionHelper.register(this);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // The countdown ends with the screen, and the service registration is undone.
    this.countdownTimer.cancel();
    this.connectionHelper.unregister(this);
  }


  final void updateSecondsText()
  {
    // Two digits, zero-padded, after three spaces: 15 shows as "   (15)" and 5 as "   (05)".
    secondsText.setText(String.format("   (%02d)", this.secondsLeft));
  }
}
