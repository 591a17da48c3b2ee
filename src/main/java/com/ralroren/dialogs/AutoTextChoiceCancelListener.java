/*
 * Handles Cancel in the reply-text choice list by cancelling the dialog, so onSelected is not
 * reached for that press.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class AutoTextChoiceCancelListener implements DialogInterface.OnClickListener {

    final AutoTextChoiceDialog owner;

    AutoTextChoiceCancelListener(AutoTextChoiceDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }

}
