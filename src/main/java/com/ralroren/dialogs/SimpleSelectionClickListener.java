package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.joyride.R;

/**
 * Listener to process the launch choice
 *
 */
final class SimpleSelectionClickListener implements DialogInterface.OnClickListener
{
    final SimpleSelectionDialog owner;
    
    SimpleSelectionClickListener(SimpleSelectionDialog owner)
    {
        this.owner = owner;
    }
    
    /**
     *  which list item was picked.
     *  
     *  @param dialog Dialog to cancel
     *  @param which position in the list which was clicked
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Here 0 means pick an app and 1 means do not launch, unlike SelectionDialog's numbering.
        switch(which)
        {
            /* App selected - launch the dialog to pick an app. */
            case 0:
                new SimpleSelectionNameDialog(this, owner.context).show();
            break;
            
            /* Do not launch/none selected - send the right constant */
            case 1:
                // The label comes from resources, not the adapter.
                owner.onSelected(
                        1,
                        owner.context.getString(R.string.LAUNCH_ON_DISCONNECT_DO_NOT_LAUNCH));
            break;
        }
        
        dialog.cancel();
    }
}
