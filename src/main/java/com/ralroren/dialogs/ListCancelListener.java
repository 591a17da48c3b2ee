/*
 * Cancels the list picker when Cancel is pressed, so onItemSelected is not called.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class ListCancelListener implements DialogInterface.OnClickListener {

    final ListPickerDialog owner;

    ListCancelListener(ListPickerDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }
}
