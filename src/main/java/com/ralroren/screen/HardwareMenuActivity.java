/*
 * Runs the hardware settings screen. It switches between a disconnected view that hides every data
 * row and a connected view that shows the firmware version, battery voltage, LED colour, a
 * low-voltage warning checkbox and the idle-timeout row. The constructor builds three delayed
 * tasks and a service connection whose callback handler gets this activity. showConnected and
 * showDisconnected each rebuild the layout through bindViews, and the static show helpers write
 * new readings into fields and views. prefs is loaded in onCreate and onResume, edited by clicks
 * and saved in onPause; onResume enters the hardware menu on the service, and onPause and
 * onDestroy cancel all timers and leave it.
 */
package com.ralroren.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.adapter.LabelAdapter;
import com.ralroren.dialogs.IdleTimeoutDialog;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.settings.AppSettings;
import com.ralroren.joyride.R;

public class HardwareMenuActivity extends Activity implements android.view.View.OnClickListener {

    /**
     * Both are static, so all instances share them; bindViews refills both from string resources
     * each time it runs.
     */
    private static String ledDialogTitle;
    private static String wifiHeader;
    /**
     * Set once in onCreate from AppUtils.isCharging; none of the lifecycle methods here update it.
     */
    boolean supported;
    boolean pendingReset;
    DelayedTask connectTimer; 
    private CallbackHandler connectionListener;
    JoyrideServiceConnection connectionHelper;
    private TextView turnLedOffLabel;
    TextView turnLedOffTimeLabel;
    AppSettings prefs;
    
    private RelativeLayout firmwareVersionLayout, carBatteryLayout;
    private Button ledButton;
    private DelayedTask voltageTimer;
    String firmwareVersion;
    private TextView firmwareVersionLabel, carBatteryLabel, lowBatteryLabel, ledLabel, connectedLabel;
    TextView firmwareVersionView, carBatteryVoltageView;
    /**
     * Boxed Boolean that is true after onCreate and onResume and false after onPause and
     * onDestroy; it is null before onCreate runs.
     */
    Boolean visible;
    DelayedTask ledTimer;
    /**
     * Last converted reading in volts; it starts at 0.0, so a connected view shown before any
     * reading displays "0.00".
     */
    float voltage;
    private RelativeLayout hardLayout1;
    private RelativeLayout hardLayout2;
    private RelativeLayout hardLayout3;
    CheckBox warningCheckBox;
    private TextView titleView;
    LabelAdapter idleTimeoutItem;

    /**
     * Each task and the listener receive this activity, and they are all built before onCreate, so
     * every lifecycle method below finds them already created.
     */
    public HardwareMenuActivity()
    {
        firmwareVersion = "----";
        voltage = 0.0F;
        voltageTimer = new VoltageTimerTask(this);
        ledTimer = new LedTimerTask(this);
        connectTimer = new ConnectTimerTask(this);
        connectionListener = new HardwareMenuListener(this);
        connectionHelper = new JoyrideServiceConnection(connectionListener);
    }

  // converts the raw reading to volts and shows it
  static void showVoltage(HardwareMenuActivity activity, int rawVoltage)
  {
    // Multiplies the raw count by a fixed factor: a raw value of 338 gives about 12.0002, which
    // the %.02f format shows as "12.00", followed by two spaces and the unit string.
    activity.voltage = 0.03550342F * rawVoltage;
    activity.carBatteryVoltageView.setText(String.format("%.02f", activity.voltage)+"  "+activity.getString(R.string.HARDWARE_MENU_ACTIVITY_VOLTAGE_UNIT));
  }

  static void showFirmwareVersion(HardwareMenuActivity activity, String version)
  {
    // Stores the version so that a later showConnected, which rebuilds the views, can show it
    // again; until this runs the field holds "----".
    activity.firmwareVersion = version;
    activity.firmwareVersionView.setText(activity.firmwareVersion);
  }
	
  private void bindViews()
  {
    // setContentView replaces the whole view tree, so every view field below must be looked up
    // again, and click listeners set on the earlier views go away with them.
    setContentView(R.layout.hardware_menu);
    wifiHeader = getString(R.string.ON_CONNECT_ACTIVITY_WIFI_HEADER);
    this.titleView = ((TextView)findViewById(R.id.tvTitle));
    this.titleView.setText(R.string.COBRA_TITLE);
    this.firmwareVersionLabel = ((TextView)findViewById(R.id.tvFirmVersion));
    this.firmwareVersionView = ((TextView)findViewById(R.id.tvFirmVersionNo));
    this.carBatteryLabel = ((TextView)findViewById(R.id.tvCarBattery));
    this.carBatteryVoltageView = ((TextView)findViewById(R.id.tvCarBatteryVoltage));
    this.lowBatteryLabel = ((TextView)findViewById(R.id.tvLowBattery));
    this.ledLabel = ((TextView)findViewById(R.id.tvLED));
    this.connectedLabel = ((TextView)findViewById(R.id.tvConnected));
    this.turnLedOffLabel = ((TextView)findViewById(R.id.tvTurnLedOff));
    this.turnLedOffTimeLabel = ((TextView)findViewById(R.id.tvTurnLedOffTime));
    this.warningCheckBox = ((CheckBox)findViewById(R.id.cbWarning));
    this.hardLayout1 = ((RelativeLayout)findViewById(R.id.rlHard1));
    this.hardLayout2 = ((RelativeLayout)findViewById(R.id.rlHard2));
    this.ledButton = ((Button)findViewById(R.id.bLED));
    this.hardLayout3 = ((RelativeLayout)findViewById(R.id.rlHard3));
    this.firmwareVersionLayout = ((RelativeLayout)findViewById(R.id.rlFirmVersion));
    this.carBatteryLayout = ((RelativeLayout)findViewById(R.id.rlCarBattery));
    ledDialogTitle = getString(R.string.LED_DIALOG_TITLE);
    this.ledButton.setOnClickListener(this);
    this.hardLayout3.setOnClickListener(this);
    this.warningCheckBox.setOnClickListener(this);
    // Reads prefs, so prefs must be loaded before any call to bindViews; onCreate loads it first.
    this.idleTimeoutItem = new LabelAdapter(this, IdleTimeoutDialog.idleLabel(this, this.prefs.getDisableDelay()));
    this.idleTimeoutItem.setData(wifiHeader);
  }

  static void showRapidChargeLayout(HardwareMenuActivity activity)
  {
    // Swaps in another layout without rebinding, so the view fields keep pointing at the views of
    // the layout shown before.
    activity.setContentView(R.layout.hardware_menu_rapid_charge);
  }

  /**
   * The layout is rebuilt first, then every data row is hidden; GONE rows take no space.
   */
  public final void showDisconnected()
  {
    bindViews();
    this.firmwareVersionLabel.setVisibility(View.GONE);
    this.carBatteryLabel.setVisibility(View.GONE);
    this.warningCheckBox.setVisibility(View.GONE);
    this.ledButton.setVisibility(View.GONE);
    this.lowBatteryLabel.setVisibility(View.GONE);
    this.ledLabel.setVisibility(View.GONE);
    this.hardLayout1.setVisibility(View.GONE);
    this.hardLayout2.setVisibility(View.GONE);
    this.hardLayout3.setVisibility(View.GONE);
    this.firmwareVersionLayout.setVisibility(View.GONE);
    this.carBatteryLayout.setVisibility(View.GONE);
    this.turnLedOffLabel.setVisibility(View.GONE);
    this.turnLedOffTimeLabel.setVisibility(View.GONE);
    this.firmwareVersionView.setVisibility(View.GONE);
    this.carBatteryVoltageView.setVisibility(View.GONE);
    // Only the background and text of the connection label change here; the checkbox is cleared on
    // screen without writing anything to prefs.
    this.connectedLabel.setBackgroundResource(R.drawable.disconnect);
    this.warningCheckBox.setChecked(false);
    this.connectedLabel.setText(getString(R.string.HARDWARE_MENU_ACTIVITY_DISCONNECTED));
  }

  /**
   * The layout is rebuilt, then every row is shown.
   */
  public final void showConnected()
  {
    bindViews();
    this.hardLayout1.setVisibility(View.VISIBLE);
    this.hardLayout2.setVisibility(View.VISIBLE);
    this.hardLayout3.setVisibility(View.VISIBLE);
    this.firmwareVersionLayout.setVisibility(View.VISIBLE);
    this.carBatteryLayout.setVisibility(View.VISIBLE);
    this.firmwareVersionLabel.setVisibility(View.VISIBLE);
    this.carBatteryLabel.setVisibility(View.VISIBLE);
    this.warningCheckBox.setVisibility(View.VISIBLE);
    this.ledButton.setVisibility(View.VISIBLE);
    this.lowBatteryLabel.setVisibility(View.VISIBLE);
    this.ledLabel.setVisibility(View.VISIBLE);
    this.turnLedOffLabel.setVisibility(View.VISIBLE);
    this.turnLedOffTimeLabel.setVisibility(View.VISIBLE);
    this.firmwareVersionView.setVisibility(View.VISIBLE);
    this.carBatteryVoltageView.setVisibility(View.VISIBLE);
    // These two read the prefs instance held before the reload further down.
    this.ledButton.setBackgroundColor(this.prefs.getColor());
    this.warningCheckBox.setChecked(this.prefs.isVoltageWarningEnabled());
    this.connectedLabel.setBackgroundResource(R.drawable.connect);
    this.carBatteryLabel.setText(getString(R.string.HARDWARE_MENU_ACTIVITY_VOLTAGE_TEXT));
    // Rebuilding resets the texts, so the stored voltage and firmware version are written back;
    // before any reading this shows "0.00" and "----".
    this.carBatteryVoltageView.setText(String.format("%.02f", this.voltage)+"  "+getString(R.string.HARDWARE_MENU_ACTIVITY_VOLTAGE_UNIT));
    this.connectedLabel.setText(getString(R.string.HARDWARE_MENU_ACTIVITY_CONNECTED));
    this.firmwareVersionLabel.setText(getString(R.string.HARDWARE_MENU_ACTIVITY_FW_VERSION));
    this.firmwareVersionView.setText(this.firmwareVersion);
    this.ledLabel.setText(getString(R.string.HARDWARE_MENU_ACTIVITY_LED_COLOR));
    this.lowBatteryLabel.setText(getString(R.string.HARDWARE_MENU_ACTIVITY_VOLTAGE_WARNING));
    // Replaces prefs with a fresh load; the idle-time label below is the only line here that reads
    // the new instance.
    this.prefs = AppSettings.load(this);
    this.turnLedOffLabel.setText(getString(R.string.TURN_OFF_LED_1) + " \n"+ getString(R.string.TURN_OFF_LED_2));
    this.turnLedOffTimeLabel.setText(IdleTimeoutDialog.idleLabel(this, this.prefs.getDisableDelay()));
  }

  public void onClick(View view)
  {
    // Handles the three views that bindViews registered; any other id is ignored.
    switch (view.getId())
    {
    case R.id.bLED:
      startActivity(new Intent("com.ralroren.COLORPICKERACTIVITY"));
      return;
    case R.id.cbWarning:
      // By the time onClick runs, the CheckBox has already toggled, so isChecked gives the new
      // state; it is saved before the service is told that the settings changed.
      this.prefs.setVoltageWarningEnabled(this.warningCheckBox.isChecked());
      AppSettings.save(this, this.prefs);
      this.connectionHelper.sendChangeSettings();
      return;
    case R.id.rlHard3:
    {
      // Opens the idle-timeout dialog, a subtype of IdleTimeoutDialog that receives this activity
      // twice, with the stored delay preselected.
      IdleTimeoutDialog dialog = new HardwareMenuLoadTask(this, this);
      dialog.showIdleChoices(ledDialogTitle, this.prefs.getDisableDelay());
      dialog.show();
      return;
    }
    default:
      return;
    } 
  }

  @Override
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Loaded before bindViews, because bindViews reads it for the idle-time label.
    this.prefs = AppSettings.load(this);
    bindViews();
    // Starts with every row hidden, and also the connection label, which showDisconnected and
    // showConnected never hide; their bindViews call inflates new views, whose visibility comes
    // from the layout again.
    this.firmwareVersionLabel.setVisibility(View.GONE);
    this.carBatteryLabel.setVisibility(View.GONE);
    this.warningCheckBox.setVisibility(View.GONE);
    this.ledButton.setVisibility(View.GONE);
    this.lowBatteryLabel.setVisibility(View.GONE);
    this.ledLabel.setVisibility(View.GONE);
    this.hardLayout1.setVisibility(View.GONE);
    this.hardLayout2.setVisibility(View.GONE);
    this.hardLayout3.setVisibility(View.GONE);
    this.firmwareVersionLayout.setVisibility(View.GONE);
    this.carBatteryLayout.setVisibility(View.GONE);
    this.turnLedOffLabel.setVisibility(View.GONE);
    this.turnLedOffTimeLabel.setVisibility(View.GONE);
    this.firmwareVersionView.setVisibility(View.GONE);
    this.carBatteryVoltageView.setVisibility(View.GONE);
    this.connectedLabel.setVisibility(View.GONE);
    this.connectionHelper.register(this);
    this.visible = true;
    this.pendingReset = false;
    this.supported = AppUtils.isCharging(this);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Repeats the cancellations and leaveHwMenu from onPause, then unregisters, which undoes the
    // register call in onCreate.
    this.voltageTimer.cancel();
    this.ledTimer.cancel();
    this.connectTimer.cancel();
    this.connectionHelper.leaveHwMenu();
    this.connectionHelper.unregister(this);
    this.visible = false;
  }

  public void onPause()
  {
    super.onPause();
    // Settings are saved before the timers stop; the hardware menu is left each time the screen
    // goes to the background, and onResume enters it again.
    AppSettings.save(this, this.prefs);
    this.voltageTimer.cancel();
    this.ledTimer.cancel();
    this.connectTimer.cancel();
    this.connectionHelper.leaveHwMenu();
    this.visible = false;
  }

  public void onResume()
  {
    super.onResume();
    // Reloaded on every resume, so settings saved elsewhere while this screen was paused appear on
    // the LED button and the checkbox.
    this.prefs = AppSettings.load(this);
    this.ledButton.setBackgroundColor(this.prefs.getColor());
    this.warningCheckBox.setChecked(this.prefs.isVoltageWarningEnabled());
    this.connectionHelper.enterHwMenu();
    // The first voltage update runs 250 ms after resume; of the three timers, only this one is
    // scheduled anywhere in this class.
    this.voltageTimer.scheduleAfter(250L);
    this.visible = true;
  }

}
