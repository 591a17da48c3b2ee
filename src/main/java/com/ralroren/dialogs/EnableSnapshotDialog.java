/*
 * Asks the user to confirm in a cancelable two-button alert. The positive listener calls the
 * subclass's onConfirm and then cancels, while the negative listener only cancels. The constructor
 * creates the dialog, so callers still call show().
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public abstract class EnableSnapshotDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public EnableSnapshotDialog(Context context)
    {
        super (context);
       
        setCancelable(true);
        setIcon(R.drawable.joyride_dialog);
        setTitle(context.getString(R.string.ENABLE_SNAPSHOT_DIALOG_TITLE));
        setMessage(context.getString(R.string.ENABLE_SNAPSHOT_DIALOG_MESSAGE));
        
        this.setPositiveButton(
                context.getString(R.string.ENABLE_SNAPSHOT_DIALOG_BUTTON_OK), 
                new EnableSnapshotPositiveListener(this));
        
        this.setNegativeButton(
                context.getString(R.string.ENABLE_SNAPSHOT_DIALOG_BUTTON_NO),
                new EnableSnapshotNegativeListener(this));
       
        create();
    }
    
    /**
     * Not called when the user presses the negative button or backs out.
     */
    public abstract void onConfirm();
}
