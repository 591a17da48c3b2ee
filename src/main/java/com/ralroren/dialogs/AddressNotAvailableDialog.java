/*
 * Builds a notice that an address is not available and cannot be cancelled by back press; its only
 * button has a null listener, so the dialog's default button handling closes it.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class AddressNotAvailableDialog extends AlertDialog.Builder {

    public AddressNotAvailableDialog(Context context) {
        super(context);
        setTitle(R.string.ADDRESS_NOT_AVAILABLE_DIALOG_TITLE);
        setCancelable(false);
        setMessage(R.string.ADDRESS_NOT_AVAILABLE_DIALOG_MESSAGE);
        setNegativeButton(R.string.ADDRESS_NOT_AVAILABLE_DIALOG_BUTTON, null);
        super.create();
    }
}
