/*
 * Stores the chosen polling interval and shows its label on rapidChargeItem. It then refreshes the
 * list and hands the settings to AppSettings.save before sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.IntervalDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.TimeoutDuration;

final class ConnectTypeListener extends IntervalDialog {

    ConnectTypeListener(OnConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final OnConnectActivity activity;
    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.IntervalDialog#onIntervalSelected(com.ralroren.settings.TimeoutDuration)
     */
    @Override
    public void onIntervalSelected(TimeoutDuration selectedTime) {
        // The interval is set before the save call, so the settings object passed to
        // AppSettings.save already holds it.
        activity.settings.setPollingInterval(selectedTime);
        // The row label is computed from the selected duration by IntervalDialog.getIntervalLabel,
        // using the activity as context.
        activity.rapidChargeItem.setLabel(IntervalDialog.getIntervalLabel(activity,
                selectedTime));
        activity.adapter.notifyDataSetChanged();

        AppSettings.save(activity, activity.settings);
        activity.receiver.sendChangeSettings();
    }
}
