/*
 * Takes the chosen row index, marks it in btItem and refreshes the list. It stores the matching
 * toggle as the on-disconnect setting, then passes settings to AppSettings.save before calling
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.OptionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ToggleAction;

/**
 * Stores the Bluetooth choice shown in btItem for disconnect.
 */
final class DisconnectModeSelectListener extends OptionDialog {

    final OnDisconnectActivity activity;

    DisconnectModeSelectListener(OnDisconnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.OptionDialog#onItemSelected(int)
     */
    @Override
    public void onItemSelected(int position) {
        activity.btItem.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();

        // Index 0 stores the first ToggleAction constant; an index beyond the last constant throws
        // ArrayIndexOutOfBoundsException.
        activity.settings.setBluetoothOnDisconnect(ToggleAction.values()[position]);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }

}
