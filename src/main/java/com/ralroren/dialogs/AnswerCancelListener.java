/*
 * Closes the answer-action dialog through cancel() when Cancel is pressed, so onActionSelected is
 * not called.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class AnswerCancelListener implements DialogInterface.OnClickListener {

    final AnswerActionDialog owner;

    AnswerCancelListener(AnswerActionDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }
}
