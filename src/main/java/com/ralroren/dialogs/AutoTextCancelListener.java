/*
 * Empty Cancel handler for the reply editor; the dialog's default button handling closes it and
 * onTextSaved is not called.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class AutoTextCancelListener implements DialogInterface.OnClickListener {

    final AutoTextDialog owner;

    AutoTextCancelListener(AutoTextDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
