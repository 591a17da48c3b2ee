/*
 * Applies the disable delay picked in the idle timeout dialog. It updates the menu item label,
 * stores the delay in prefs, refreshes the LED-off label from the stored value, saves the
 * settings, and then sends the change to the device.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.IdleTimeoutDialog;
import com.ralroren.settings.DisableDelay;
import com.ralroren.settings.AppSettings;

/**
 * <pre>
 * Applies the disable delay selected in the hardware menu.
 *
 */
final class HardwareMenuLoadTask extends IdleTimeoutDialog {

  final HardwareMenuActivity activity;

  HardwareMenuLoadTask(HardwareMenuActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final void onIdleSelected(DisableDelay selected, String msg) {
    activity.idleTimeoutItem.setLabel(msg);
    activity.prefs.setDisableDelay(selected);
    // The label is built from the value read back from prefs, so it shows what was actually
    // stored.
    activity.turnLedOffTimeLabel.setText(IdleTimeoutDialog.idleLabel(activity, activity.prefs.getDisableDelay()));
    AppSettings.save(activity, activity.prefs);
    activity.connectionHelper.sendChangeSettings();
  }
  
}
