package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process 'Cancel' button click
 *
 */
final class ParkingLocationCancelListener implements DialogInterface.OnClickListener
{
    final ParkingLocationDialog owner;

    
    ParkingLocationCancelListener(ParkingLocationDialog owner)
    {
         this.owner = owner;
    }

    /**
     * Process onClick event
     * @param dialog (unused)
     * @param which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
