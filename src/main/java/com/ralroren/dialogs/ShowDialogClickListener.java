/*
 * Dialog button listener that calls refresh on the owning dialog's lookup, then show on its
 * progress field.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {
	final ContactAddressDialog owner;
	
	ShowDialogClickListener(ContactAddressDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.lookup.refresh();
		this.owner.progress.show();
	}
}
