package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'OK' button click
 *
 */
final class EnableSnapshotPositiveListener implements DialogInterface.OnClickListener
{
    final EnableSnapshotDialog owner;
    
    EnableSnapshotPositiveListener(EnableSnapshotDialog owner)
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
        // Confirmation runs while the dialog is still open; cancel follows.
        owner.onConfirm();
        dialog.cancel();
    }
}
