package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'Cancel' selection click
 *
 */
final class SimpleSelectionCancelListener
    implements
        DialogInterface.OnClickListener
{
        final SimpleSelectionDialog owner;
    
        SimpleSelectionCancelListener(SimpleSelectionDialog owner)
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
       // Closes without calling onSelected.
       dialog.cancel(); 
    }
}
