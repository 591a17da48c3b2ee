/*
 * Passes the tapped row's index unchanged to ListPickerDialog.onItemSelected and then cancels the
 * dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class ListPickListener implements DialogInterface.OnClickListener {

    final ListPickerDialog owner;

    ListPickListener(ListPickerDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        owner.onItemSelected(item);
        dialog.cancel();
    }
}
