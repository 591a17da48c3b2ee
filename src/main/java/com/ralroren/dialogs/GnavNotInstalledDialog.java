/*
 * Tells the user no navigation app is installed. The positive button launches a view intent for a
 * fixed market link, and the negative one only dismisses. ActionClickListener shows this dialog
 * and selects DO_NOTHING.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class GnavNotInstalledDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public GnavNotInstalledDialog(Context context)
    {
        super (context);
        create();
        
        setTitle(
                context.getString(
                        R.string.GNAV_NOT_INSTALLED_TITLE));
        
        setMessage(
                context.getString(
                        R.string.GNAV_NOT_INSTALLED_MESSAGE));
       
        // The listener keeps the context because startActivity needs it; a NullPointerException
        // thrown there is caught and printed.
        setPositiveButton(
                context.getString(
                        R.string.GNAV_NOT_INSTALLED_MARKET_BTN),
                new GnavMarketClickListener(this, context));
        
        setNegativeButton(
                context.getString(
                        R.string.GNAV_NOT_INSTALLED_CANCEL_BTN),
                new GnavCancelListener(this));
    }
}
