/*
 * Writes the chosen row as the Wi-Fi-on-connect toggle. It marks the row in wifiItem, refreshes
 * the list and stores the matching ToggleAction, then saves and sends the settings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.OptionPickerDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ToggleAction;

final class ConnectSelectListener extends OptionPickerDialog {

    ConnectSelectListener(OnConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final OnConnectActivity activity;
    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.OptionPickerDialog#onItemSelected(int)
     */
    @Override
    public void onItemSelected(int position) {
        activity.wifiItem.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();

        // Rows map one to one onto ToggleAction constants in declaration order; an index past the
        // last constant throws.
        activity.settings.setWifiOnConnect(ToggleAction.values()[position]);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }

}
