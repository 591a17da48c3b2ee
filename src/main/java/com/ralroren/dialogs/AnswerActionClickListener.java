/*
 * Turns a tapped row of the answer-action list into a ConnectionType plus its label, hands both to
 * the owning dialog's onActionSelected, then cancels the dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.adapter.AnswerActionAdapter;
import com.ralroren.settings.ConnectionType;

final class AnswerActionClickListener implements DialogInterface.OnClickListener {

    final AnswerActionDialog owner;

    AnswerActionClickListener(AnswerActionDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        // The row index doubles as enum ordinal and label index, so row 2 maps to
        // ConnectionType.values()[2] and rows must follow the enum's declaration order.
        owner.onActionSelected(ConnectionType.values()[item], (String) AnswerActionAdapter.getLabel(item));
        dialog.cancel();
    }
}
