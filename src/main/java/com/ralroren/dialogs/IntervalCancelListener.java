/*
 * Closes the interval picker via cancel() on Cancel, so onIntervalSelected is not called.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class IntervalCancelListener implements DialogInterface.OnClickListener {

    final IntervalDialog owner;

    IntervalCancelListener(IntervalDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }
}
