/*
 * Closes the package chooser through cancel() when Cancel is pressed, so onSelected is not
 * reached.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class SingleChoiceCancelListener implements DialogInterface.OnClickListener {

    final SingleChoiceDialog owner;

    SingleChoiceCancelListener(SingleChoiceDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }

}
