/*
 * Sends the tapped row index straight to OptionPickerDialog.onItemSelected, then cancels the
 * dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class OptionPickListener implements DialogInterface.OnClickListener {

    final OptionPickerDialog owner;

    OptionPickListener(OptionPickerDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        owner.onItemSelected(item);
        dialog.cancel();
    }
}
