/*
 * Cancel handler for OptionDialog: closes it via cancel() without reporting a selection.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class OptionCancelListener2 implements DialogInterface.OnClickListener {

    final OptionDialog owner;

    OptionCancelListener2(OptionDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }
}
