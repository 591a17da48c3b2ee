/*
 * Builds a cancelable alert with one OK button whose listener cancels the dialog and then calls
 * onAccepted, which each concrete subclass supplies. The constructor creates the dialog but does
 * not show it.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public abstract class AdbReadyDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public AdbReadyDialog(Context context)
    {
        super (context);
       
        setCancelable(true);
        setIcon(R.drawable.joyride_dialog);
        setTitle(context.getString(R.string.ADB_READY_DIALOG_TITLE));
        setMessage(context.getString(R.string.ADB_READY_DIALOG_MESSAGE));
        
        this.setPositiveButton(
                context.getString(R.string.ADB_READY_DIALOG_BUTTON_OK), 
                new AdbReadyClickListener(this));
       
        create();
    }
    
    /**
     * Called only after the OK listener has already cancelled the dialog.
     */
    public abstract void onAccepted();
}
