package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralroren.adapter.ContactNumberAdapter2;
import com.ralroren.contact.PhoneNumber;
import com.ralroren.joyride.R;

import java.util.ArrayList;

/**
 * Lists one contact's numbers and shows itself on construction.
 */
public abstract class ContactChoiceDialog extends AlertDialog.Builder 
{
    /**
     * Constructor
     * 
     * @param context Application context
     * @param choices Choices to display in the list
     */
    public ContactChoiceDialog(
            Context context, 
            ArrayList<PhoneNumber> choices, 
            PhoneNumber item)
    {
        super(context);
        
        // Set up the adapter and the title
        ContactNumberAdapter2 adapter = new ContactNumberAdapter2(context, choices, item);
        
        // Choices must be non-empty; the title and icon come from the first entry.
        this.setTitle(choices.get(0).getName());
        this.setCancelable(true);
        
        ImageView image = new ImageView(context);
        
        image.setImageURI(choices.get(0).getUri());
        Drawable d = image.getDrawable();
        
        // Falls back to the stock contact icon when the URI gives no image.
        if(null == d)
        {
            image.setImageResource(R.drawable.ic_contact_number);
            d = image.getDrawable();
        }    
        
        this.setIcon(d);
        
        /*
         * Set the cancel button and set the dialog to single-choice mode
         */
        this.setNegativeButton(R.string.CANCEL, null);
        // -1 starts with no row checked.
        this.setSingleChoiceItems(adapter, -1, 
                new ItemPickListener(this, adapter));
        
        this.create();
        // Shown from the constructor, so creating this dialog is enough to display it.
        this.show();
    }
    
    /**
     * Override to allow a class to implement ContactChoiceDialog and get the choice callback
     * 
     * @param number
     */
    public abstract void onItemChosen(PhoneNumber number);
}
