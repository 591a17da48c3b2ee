package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process cancel click
 *
 */
final class IdleTimeoutCancelListener implements DialogInterface.OnClickListener
{
    final IdleTimeoutDialog owner;
    
    IdleTimeoutCancelListener(IdleTimeoutDialog owner)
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
       // Closes without reporting a choice.
       dialog.cancel(); 
    }
}
