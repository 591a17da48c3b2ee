package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'OK' button click
 *
 */
final class NoLocationProviderClickListener implements DialogInterface.OnClickListener
{
    final NoLocationProviderDialog owner;
    
    NoLocationProviderClickListener(NoLocationProviderDialog owner)
    {
         this.owner = owner;
    }

    /**
     * Process onClick event 
     * 
     * @param dialog Dialog to cancel
     * @param which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // No callback; OK just closes.
        dialog.cancel();
    }
}
