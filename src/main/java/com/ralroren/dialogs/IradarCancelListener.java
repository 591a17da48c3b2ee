/*
 * Empty handler for the install prompt's negative button; the dialog's default button handling
 * closes it.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class IradarCancelListener implements DialogInterface.OnClickListener {

    final IradarNotInstalledDialog owner;

    IradarCancelListener(IradarNotInstalledDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
    }
}
