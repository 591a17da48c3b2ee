/*
 * Handles the OK button by cancelling the dialog and then calling onOk, in that order.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class RapidChargeOkListener implements DialogInterface.OnClickListener {

    final RapidChargeDialog owner;

    RapidChargeOkListener(RapidChargeDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
        owner.onOk();
    }
}
