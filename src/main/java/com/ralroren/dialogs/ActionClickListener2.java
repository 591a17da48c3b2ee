/*
 * Dialog button listener that calls reload on the owning ContactAddressDialog's lookup field.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class ActionClickListener2 implements DialogInterface.OnClickListener {
	final ContactAddressDialog owner;

	ActionClickListener2(ContactAddressDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.lookup.reload();
	}

}
