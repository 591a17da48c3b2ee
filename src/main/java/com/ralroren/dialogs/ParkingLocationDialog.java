/*
 * Asks the user to confirm saving the parking location in a non-cancelable alert. OK calls
 * onConfirm and shows a toast through ParkingLocationClickListener, while Cancel runs an empty
 * listener.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public abstract class ParkingLocationDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public ParkingLocationDialog(Context context)
    {
        super (context);
       
        setIcon(R.drawable.joyride_dialog);
        setMessage(context.getString(R.string.PARKING_LOCATION_DIALOG_MESSAGE));
        setTitle(context.getString(R.string.PARKING_LOCATION_DIALOG_TITLE));
        // With cancel disabled the back key does nothing, so the user must press one of the two
        // buttons.
        setCancelable(false);
        
        this.setPositiveButton(
            context.getString(R.string.PARKING_LOCATION_DIALOG_BUTTON_OK), 
            new ParkingLocationClickListener(this, context));
        
        this.setNegativeButton(
                context.getString(R.string.PARKING_LOCATION_DIALOG_BUTTON_CANCEL),
                new ParkingLocationCancelListener(this));
       
        create();
    }
    
    public abstract void onConfirm();    
}
