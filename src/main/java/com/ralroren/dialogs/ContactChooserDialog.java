/*
 * Abstract chooser that builds and shows itself from its constructor, listing PostalAddress
 * entries in a single-choice list with nothing checked and reporting the tap through
 * onContactSelected.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralroren.adapter.ContactNumberAdapter;
import com.ralroren.contact.PostalAddress;
import com.ralroren.joyride.R;

import java.util.ArrayList;

public abstract class ContactChooserDialog extends AlertDialog.Builder {

    public ContactChooserDialog(Context context, ArrayList<PostalAddress> contacts, PostalAddress contact) {
        super(context);

        ContactNumberAdapter adapter = new ContactNumberAdapter(context, contacts, contact);

        // Title and icon come from the first entry, so contacts must hold at least one element or
        // get(0) throws.
        setTitle(contacts.get(0).getName());
        setCancelable(true);

        //set the icon
        ImageView im = new ImageView(context);
        im.setImageURI(contacts.get(0).getUri());
        Drawable drawable = im.getDrawable();
        if (drawable == null) {
            im.setImageResource(R.drawable.ic_contact_number);
            drawable = im.getDrawable();
        }
        setIcon(drawable);

        setNegativeButton(R.string.CANCEL, null);
        setSingleChoiceItems(adapter, -1, new ContactChooserClickListener(this, adapter));
        create();
        show();
    }

    public abstract void onContactSelected(PostalAddress contact);

}
