package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.ralroren.adapter.ContactCallAdapter;
import com.ralroren.contact.PhoneNumber;

import java.util.ArrayList;

/**
 * Listener to process contact choice
 *
 */
final class PickerClickListener implements DialogInterface.OnClickListener
{
    final ContactPhoneSelectDialog outer;
    private final ContactCallAdapter lookup;
    private final Context context;
    private final PhoneNumber item;
    
    /**
     * Constructor
     * 
     * @param outer Outer class where the listener lives.
     * @param lookup Contact call adapter
     * @param context Application context
     */
    PickerClickListener(
            ContactPhoneSelectDialog outer, 
            ContactCallAdapter lookup, 
            Context context,
            PhoneNumber item)
    {
        this.outer = outer;
        this.lookup = lookup;
        this.context = context;
        this.item = item;
    }
    
    /**
     *  which contact was picked.
     *  
     *  @param dialog Dialog to cancel
     *  @param which position in the list which was clicked
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Which is the clicked row; the adapter turns it into that contact's stored numbers.
        final ArrayList<PhoneNumber> choices = lookup.getPhoneNumbers(which);
        
        // A null or empty list does nothing and leaves the picker open.
        if(choices != null && choices.size() > 0)
        {
            // One number needs no second choice, so it is reported straight away.
            if(choices.size() == 1)
            {
                outer.onContactSelected(choices.get(0));
                dialog.cancel();
            }
            else
            {
                // Show a choice dialog
                new ChoicePickerDialog(
                        this,
                        context,
                        choices,
                        item,
                        dialog);
            }
        }
    }
}
