/*
 * Stores the app chosen for appBackItem. It shows the name in that row and records the launch
 * action for the picked row and the app name as the secondary settings. It then passes the
 * settings to AppSettings.save and calls sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.SelectionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.LaunchAction;

final class ConnectNameSelectListener extends SelectionDialog {

    final OnConnectActivity activity;

    ConnectNameSelectListener(OnConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.SelectionDialog#onSelected(int, java.lang.String)
     */
    @Override
    public void onSelected(int position, String message) {
        activity.appBackItem.setSelectedApp(message);
        activity.adapter.notifyDataSetChanged();

        // position must be a valid index into LaunchAction.values(); row 2, for example, stores
        // the third constant.
        activity.settings.setSecondaryLaunch(LaunchAction.values()[position]);
        activity.settings.setSecondaryApp(message);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }
}
