package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process what happens when the 'Cancel' button is clicked
 *
 */
final class GnavCancelListener implements DialogInterface.OnClickListener
{
    final GnavNotInstalledDialog owner;
    
    GnavCancelListener(GnavNotInstalledDialog owner)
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
    }
}
