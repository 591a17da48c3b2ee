/*
 * Closes the OptionPickerDialog via cancel() on Cancel; no selection is reported for that press.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class OptionCancelListener implements DialogInterface.OnClickListener {

    final OptionPickerDialog owner;

    OptionCancelListener(OptionPickerDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }
}
