/*
 * Stores the app chosen for appForeItem. It shows the name in that row and records the launch
 * action for the picked row and the app name as the primary settings. It then passes the settings
 * to AppSettings.save and calls sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.SelectionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.LaunchAction;

final class ConnectDeviceSelectListener extends SelectionDialog {

    final OnConnectActivity activity;

    ConnectDeviceSelectListener(OnConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.SelectionDialog#onSelected(int, java.lang.String)
     */
    @Override
    public void onSelected(int position, String message) {
        activity.appForeItem.setSelectedApp(message);
        activity.adapter.notifyDataSetChanged();

        // position indexes LaunchAction.values(), so the dialog's rows must follow the enum's
        // declaration order; an index past the end throws.
        activity.settings.setPrimaryLaunch(LaunchAction.values()[position]);
        activity.settings.setPrimaryApp(message);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }
}
