/*
 * Lets the user pick one of a contact's numbers, passes the pick to the listener's outer dialog,
 * then cancels the list dialog that opened this one.
 */
package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.ralroren.contact.PhoneNumber;

import java.util.ArrayList;

final class ChoicePickerDialog extends ContactChoiceDialog
{

    final PickerClickListener owner;
    private final DialogInterface dialog;
    
    /**
     * Constructor
     */
    ChoicePickerDialog(
            PickerClickListener owner,
            Context context,
            ArrayList<PhoneNumber> choices, 
            PhoneNumber item,
            DialogInterface dialog)
    {
        // The superclass builds and shows the dialog here; owner and dialog are read only on a
        // later item click.
        super (context, choices, item);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemChosen(PhoneNumber choice)
    {
        owner.outer.onContactSelected(choice);
        dialog.cancel();
    }

}
