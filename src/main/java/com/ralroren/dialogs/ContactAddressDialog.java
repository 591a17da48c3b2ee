/*
 * Starts a contact address lookup and shows a wait dialog while it runs; ContactAddressLookup then
 * lists the addresses or, after one retry, reports that none exist. The package-private fields are
 * state shared with that lookup and its click listeners, and the chosen address reaches subclasses
 * through onAddressSelected.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.ralroren.adapter.ContactNavAdapter;
import com.ralroren.contact.PostalAddress;
import com.ralroren.joyride.R;

public abstract class ContactAddressDialog {

    AlertDialog.Builder builder;
    Context context;
    PostalAddress contact;
    /**
     * True until the first empty result, which spends it on a single refresh.
     */
    boolean firstAttempt;
    ContactNavAdapter lookup;
    ProgressDialog progress;

    public ContactAddressDialog(Context context, PostalAddress contact) {
        this.context = context;
        this.contact = contact;
        firstAttempt = true;

        lookup = new ContactAddressLookup(this, context, contact);
        progress = ProgressDialog.show(context, context.getText(R.string.CONTACT_ADDRESS_WAIT_TITLE),
                context.getText(R.string.CONTACT_ADDRESS_WAIT_MESSAGE));
    }

    public abstract void onAddressSelected(PostalAddress contact);

}
