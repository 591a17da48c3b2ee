/*
 * Handles the Configure button: cancels the dialog first and only then calls onConfigure, so the
 * callback runs once the dialog is closing.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class RapidChargeConfigureListener implements DialogInterface.OnClickListener {

    final RapidChargeDialog owner;

    RapidChargeConfigureListener(RapidChargeDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
        owner.onConfigure();
    }

}
