/*
 * Warns that no phone numbers are stored; ActionClickListener shows it when the CALL action finds
 * zero contacts, and selects DO_NOTHING instead.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class PhoneNumbersNotAvailableDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public PhoneNumbersNotAvailableDialog(Context context)
    {
        super (context);
       
        setTitle(R.string.PHONE_NUMBERS_NOT_AVAILABLE_DIALOG_TITLE);
        setCancelable(false);
        setMessage(R.string.PHONE_NUMBERS_NOT_AVAILABLE_DIALOG_MESSAGE);
        // This is the only way to close, since cancel is disabled; the null listener just
        // dismisses.
        setNegativeButton(R.string.ADDRESS_NOT_AVAILABLE_DIALOG_BUTTON, null);
            
        create();
    }
}
