package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'NO' button click
 *
 */
final class EnableSnapshotNegativeListener implements DialogInterface.OnClickListener
{
    final EnableSnapshotDialog owner;

    
    EnableSnapshotNegativeListener(EnableSnapshotDialog owner)
    {
         this.owner = owner;
    }

    /**
     * Process onClick event
     * @param dialog Dialog to cancel
     * @param which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Declining only closes the dialog; the owner is never called.
        dialog.cancel();
    }
}
