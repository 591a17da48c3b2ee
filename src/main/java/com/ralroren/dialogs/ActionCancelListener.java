package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'Cancel' selection click
 *
 */
final class ActionCancelListener implements DialogInterface.OnClickListener
{
    final ActionPickerDialog owner;
    
    ActionCancelListener(ActionPickerDialog owner)
    {
         this.owner = owner;
    }

    /**
     * Process onClick event 
     * 
     * @param dialog Dialog to cancel, which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
       // Closes without reporting an action.
       dialog.cancel(); 
    }
}
