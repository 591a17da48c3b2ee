/*
 * Builder that shows a cancellable single-choice list of the contact's phone numbers as soon as it
 * is constructed. Subclasses implement onContactSelected, and the item listener is given this
 * builder, its adapter, the context and the contact.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.ContactCallAdapter;
import com.ralroren.contact.PhoneNumber;
import com.ralroren.joyride.R;

public abstract class ContactPhoneSelectDialog extends AlertDialog.Builder {
	public ContactPhoneSelectDialog(Context context, PhoneNumber contact) {
		super(context);
		ContactCallAdapter adapter = new ContactCallAdapter(context, contact);
		setTitle(R.string.CONTACT_PHONE_SELECT_TITLE);
		setCancelable(true);
		setNegativeButton(R.string.CANCEL, null);
		// -1 starts the list with no item checked.
		setSingleChoiceItems(adapter, -1, new PickerClickListener(this,
				adapter, context, contact));
		create();
		show();
	}

	public abstract void onContactSelected(PhoneNumber phone);
}
