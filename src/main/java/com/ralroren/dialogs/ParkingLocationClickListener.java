/*
 * Handles the positive button of the parking dialog. It runs the subclass's confirm hook first,
 * then shows a short toast built from the context kept at construction.
 */
package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.ralroren.joyride.R;

/**
 * Listener to process 'OK' button click
 *
 */
final class ParkingLocationClickListener implements DialogInterface.OnClickListener
{
    final ParkingLocationDialog owner;
    private final Context context;
    
    ParkingLocationClickListener(ParkingLocationDialog owner, Context context)
    {
         this.owner = owner;
         this.context = context;
    }

    /**
     * Process onClick event 
     * 
     * @param which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // If onConfirm throws, no toast is shown.
        owner.onConfirm();
        
        Toast parkingSaved = 
            Toast.makeText(
                    context,
                    context.getString(R.string.PARKING_LOCATION_DIALOG_TOAST),
                    Toast.LENGTH_SHORT);
        
        // Both center flags together center the toast, and the 100 moves it that many pixels along
        // the y axis from that spot.
        parkingSaved.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 100);
        parkingSaved.show();
    }
}
