package com.ralroren.screen;

import android.content.Context;
import com.ralroren.dialogs.ListPickerDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.HomeAction;

/** Listener for mode selection. */
final class ModeSelectListener extends ListPickerDialog {

  final OnDisconnectActivity activity;

  /**
   * Constructor.
   *
   * @param activity parent activity.
   * @param context context.
   */
  ModeSelectListener(OnDisconnectActivity activity, final Context context) {
    super(context);
    this.activity = activity;
  }

  /**
   * Updates persistent activity state.
   *
   * @param which index of selected item.
   */
  @Override
  public final void onItemSelected(int which) {
    activity.appItem.setSelectedIndex(which);
    activity.adapter.notifyDataSetChanged();
    // The selected index must match the order of HomeAction values; an index outside that range
    // throws.
    activity.settings.setHomeAction(HomeAction.values()[which]);
    // Saved after the setting changes, so the receiver refresh below sees the new home action.
    AppSettings.save(activity, activity.settings);
    activity.receiver.sendChangeSettings();
  }
}
