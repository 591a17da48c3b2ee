package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.ContactNavAdapter;
import com.ralroren.contact.PostalAddress;
import com.ralroren.joyride.R;

/**
 * Lookup callbacks that replace the progress dialog with either the address list or the
 * not-available notice.
 */
final class ContactAddressLookup extends ContactNavAdapter {

    final ContactAddressDialog owner;

    ContactAddressLookup(ContactAddressDialog owner, Context context, PostalAddress contact) {
        super(context, contact);
        this.owner = owner;
    }

    @Override
    public final void onNotEmpty() {
        //the list is done loading. dismiss the progress dialog
        owner.progress.dismiss();

        //create the dialog list
        owner.builder = new AlertDialog.Builder(owner.context);

        owner.builder.setTitle(R.string.CONTACT_ADDRESS_SELECT_TITLE);

        owner.builder.setCancelable(true);
        // This negative button is replaced by the one set two lines below.
        owner.builder.setNegativeButton(R.string.CANCEL, null);
        owner.builder.setSingleChoiceItems(owner.lookup, -1, new ContactAddressClickListener(owner));
        owner.builder.setNegativeButton(R.string.CANCEL, new ActionClickListener2(owner));
        owner.builder.setPositiveButton(R.string.REFRESH, new ShowDialogClickListener(owner));
        owner.builder.create();
        owner.builder.show();
    }

    @Override
    public final void onEmpty() {
        //try to re-query for an address
        if (owner.firstAttempt) {
            owner.lookup.refresh();
            owner.firstAttempt = false;
        } //alert the user that there are no physical addresses available
        else {
            //close the progress dialog
            owner.progress.dismiss();
            //show an alert dialog indicating that no addresses are available
            new AddressNotAvailableDialog(owner.context).show();
            //reload the address lookup
            reload();
        }
    }

}
