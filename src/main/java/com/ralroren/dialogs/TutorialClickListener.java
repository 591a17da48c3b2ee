package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listener to process what happens when the positive button is clicked
 *
 */
final class TutorialClickListener implements DialogInterface.OnClickListener
{
    final TutorialDialog owner;
    private final Context context;
    
    TutorialClickListener(TutorialDialog owner, Context context)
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
        // The tutorial screen is reached only through this action string.
        Intent tutorial = new Intent("com.ralroren.TUTORIAL1");
        context.startActivity(tutorial);
    }
}
