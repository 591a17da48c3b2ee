/*
 * Stores the app chosen for appForeItem on the disconnect screen. It shows the name in that row
 * and records the SimpleAction for the picked row and the app name as the first action. It then
 * passes the settings to AppSettings.save and calls sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.SimpleSelectionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.SimpleAction;

final class DisconnectDeviceSelectListener extends SimpleSelectionDialog {

    final OnDisconnectActivity activity;

    DisconnectDeviceSelectListener(OnDisconnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.SimpleSelectionDialog#onSelected(int, java.lang.String)
     */
    @Override
    public void onSelected(int position, String message) {
        activity.appForeItem.setSelectedApp(message);
        activity.adapter.notifyDataSetChanged();

        // position indexes SimpleAction.values(), so rows must follow that enum's declaration
        // order; an index past the end throws.
        activity.settings.setFirstSimpleAction(SimpleAction.values()[position]);
        activity.settings.setFirstAppName(message);

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }
}
