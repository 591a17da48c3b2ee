/*
 * Second-level chooser for a contact with several addresses: the picked address goes to the
 * ContactAddressDialog's onAddressSelected, then the parent address list is cancelled and the
 * lookup reloaded.
 */
package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.ralroren.contact.PostalAddress;

import java.util.ArrayList;

final class ContactAddressMultiDialog extends ContactChooserDialog {

    /**
     * The address list dialog that opened this chooser, kept so it can be closed after a pick.
     */
    private final DialogInterface dialog;
    final ContactAddressClickListener owner;

    ContactAddressMultiDialog(ContactAddressClickListener owner, Context context, ArrayList<PostalAddress> contacts, PostalAddress contact, DialogInterface dialog) {
        super(context, contacts, contact);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onContactSelected(PostalAddress contact) {
        owner.owner.onAddressSelected(contact);

        //close the parent dialog and reload the address lookup
        dialog.cancel();
        owner.owner.lookup.reload();
    }
}
