/*
 * Maps a tapped row to TimeoutDuration.values()[item], so row 1 yields the second declared value,
 * then reports it and cancels the picker.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.settings.TimeoutDuration;

final class IntervalSelectListener implements DialogInterface.OnClickListener {

    final IntervalDialog owner;

    IntervalSelectListener(IntervalDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        TimeoutDuration interval = TimeoutDuration.values()[item];
        owner.onIntervalSelected(interval);
        dialog.cancel();
    }
}
