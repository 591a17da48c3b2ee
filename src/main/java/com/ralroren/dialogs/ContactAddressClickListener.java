package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.contact.PostalAddress;

import java.util.ArrayList;

/**
 * Uses the tapped contact's addresses directly if there is one, or asks which one if there are
 * several; an empty or null list does nothing.
 */
final class ContactAddressClickListener implements DialogInterface.OnClickListener {

    final ContactAddressDialog owner;

    ContactAddressClickListener(ContactAddressDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {
        ArrayList<PostalAddress> addresses = owner.lookup.getAddresses(item);

        if (addresses != null && addresses.size() > 0) {
            //only one associated contact address
            if (addresses.size() == 1) {
                owner.onAddressSelected(addresses.get(0));
                dialog.cancel();
                // The lookup is reloaded after a pick so the next use starts fresh.
                owner.lookup.reload();
            } //multiple addresses are associated with this contact. present a dialog selection
            else {
                //create the address selector dialog
                new ContactAddressMultiDialog(this, owner.context, addresses, owner.contact, dialog);
            }
        }
    }

}
