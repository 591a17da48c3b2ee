package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'OK' button click
 *
 */
final class AdbReadyClickListener implements DialogInterface.OnClickListener
{
    final AdbReadyDialog owner;
    
    AdbReadyClickListener(AdbReadyDialog owner)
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
        // Cancelling first means onAccepted runs with the dialog already dismissed.
        dialog.cancel();
        owner.onAccepted();
    }
}
