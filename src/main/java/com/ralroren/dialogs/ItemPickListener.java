/*
 * Resolves a tapped row to its contact through ContactNumberAdapter2, passes it to the owner's
 * onItemChosen, and only then cancels the dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.adapter.ContactNumberAdapter2;

final class ItemPickListener implements DialogInterface.OnClickListener {

    private final ContactNumberAdapter2 adapter;
    final ContactChoiceDialog owner;

    ItemPickListener(ContactChoiceDialog owner, ContactNumberAdapter2 adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public final void onClick(DialogInterface dialog, int item) {
        owner.onItemChosen(adapter.getContact(item));
        dialog.cancel();
    }

}
