/*
 * Warns that phone features are unavailable; ActionClickListener shows it when the device has no
 * id.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class PhoneNotAvailableDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public PhoneNotAvailableDialog(Context context)
    {
        super (context);
       
        setTitle(R.string.PHONE_NOT_AVAILABLE_DIALOG_TITLE);
        setCancelable(false);
        setMessage(R.string.PHONE_NOT_AVAILABLE_DIALOG_MESSAGE);
        // With a null listener the button only dismisses, which is the sole exit since canceling
        // is off.
        setNegativeButton(R.string.ADDRESS_NOT_AVAILABLE_DIALOG_BUTTON, null);
            
        create();
    }
}
