/*
 * Marks the chosen row in wifiItem and refreshes the list. It stores the matching toggle as the
 * Wi-Fi-on-disconnect setting, then hands settings to AppSettings.save and calls
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.OptionPickerDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ToggleAction;

/**
 * Stores the Wi-Fi choice shown in wifiItem for disconnect.
 */
final class DisconnectSelectListener extends OptionPickerDialog {

    final OnDisconnectActivity activity;

    DisconnectSelectListener(OnDisconnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.OptionPickerDialog#onItemSelected(int)
     */
    @Override
    public void onItemSelected(int position) {
        activity.wifiItem.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();

        // Index 0 stores the first ToggleAction constant; an index beyond the last constant throws
        // ArrayIndexOutOfBoundsException.
        activity.settings.setWifiOnDisconnect(ToggleAction.values()[position]);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }

}
