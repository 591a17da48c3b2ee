package com.ralroren.dialogs;

import android.content.DialogInterface;

/**
 * Listener to process what happens when the negative button is clicked
 *
 */
final class TutorialCancelListener implements DialogInterface.OnClickListener
{
    final TutorialDialog owner;
    
    TutorialCancelListener(TutorialDialog owner)
    {
         this.owner = owner;
    }

    /**
     * Process onClick event 
     * 
     * @param which (unused)
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
