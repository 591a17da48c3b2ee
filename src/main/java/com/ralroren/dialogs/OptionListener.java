/*
 * Sends the tapped row index straight to OptionDialog.onItemSelected, then cancels the dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class OptionListener implements DialogInterface.OnClickListener {

    final OptionDialog owner;

    OptionListener(OptionDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        owner.onItemSelected(item);
        dialog.cancel();
    }
}
