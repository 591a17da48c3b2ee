package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'Cancel' selection click
 *
 */
final class SelectionCancelListener implements DialogInterface.OnClickListener
{
    final SelectionDialog owner;
    
    SelectionCancelListener(SelectionDialog owner)
    {
         this.owner = owner;
    }

    /**
     * Process onClick event 
     * 
     * @param which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
       // Cancel just closes; onSelected is not called.
       dialog.cancel(); 
    }
}
