package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Listener to process what happens when the 'Market' button is clicked
 *
 */
final class GnavMarketClickListener implements DialogInterface.OnClickListener
{
    final GnavNotInstalledDialog owner;
    private final Context context;
    
    GnavMarketClickListener(GnavNotInstalledDialog owner, Context context)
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
        // Only a NullPointerException is caught, logged and swallowed; other launch failures
        // propagate.
        try
        {
            // Build a URI to match the web version and launch it
            Uri marketUri =
                Uri.parse(
        "https://market.android.com/details?id=com.google.android.apps.maps&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5hcHBzLm1hcHMiXQ..");
        
            Intent goMarket =
                new Intent(Intent.ACTION_VIEW, marketUri);
        
            // The listener's context starts the activity, not the dialog.
            context.startActivity(goMarket);
        }
        catch(NullPointerException ex)
        {
            ex.printStackTrace();       
        }
    }
}
