/*
 * Resolves a tapped row to its PostalAddress through the ContactNumberAdapter, reports it via
 * onContactSelected, then cancels the chooser; a subclass such as ContactAddressMultiDialog may
 * close other dialogs first.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.adapter.ContactNumberAdapter;

final class ContactChooserClickListener implements DialogInterface.OnClickListener {

    private final ContactNumberAdapter adapter;
    final ContactChooserDialog owner;

    ContactChooserClickListener(ContactChooserDialog owner, ContactNumberAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public final void onClick(DialogInterface dialog, int item) {
        owner.onContactSelected(adapter.getContact(item));
        dialog.cancel();
    }
}
