/*
 * Takes the chosen row index, marks it in btItem and refreshes the list. It stores the matching
 * toggle as the on-connect setting, then passes settings to AppSettings.save before
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.OptionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ToggleAction;

/**
 * Stores the Bluetooth choice shown in btItem for connect.
 */
final class ConnectModeSelectListener extends OptionDialog {

    ConnectModeSelectListener(OnConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final OnConnectActivity activity;
    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.OptionDialog#onItemSelected(int)
     */
    @Override
    public void onItemSelected(int position) {
        activity.btItem.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();

        // The row index maps straight onto ToggleAction.values(), so row 0 stores the first
        // constant and the rows must match the enum's order.
        activity.settings.setBluetoothOnConnect(ToggleAction.values()[position]);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }

}
