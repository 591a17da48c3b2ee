package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.DisableDelayDialog;
import com.ralroren.settings.DisableDelay;
import com.ralroren.settings.SettingsStore;

/**
 * <pre>
 * Applies the disable delay selected in the hardware menu.
 *
 */
final class HardwareMenuLoadTask extends DisableDelayDialog {

  final HardwareMenuActivity activity;

  HardwareMenuLoadTask(HardwareMenuActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final void onIdleSelected(DisableDelay selected, String msg) {
    activity.statusDialog.setMessage(msg);
    activity.prefs.setDisableDelay(selected);
    activity.disableDelayText.setText(DisableDelayDialog.idleLabel(activity, activity.prefs.getDisableDelay()));
    SettingsStore.save(activity, activity.prefs);
    activity.connectionHelper.sync();
  }
  
}
