package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.AppUtils;
import com.ralroren.adapter.LaunchOnConnectAdapter;

/**
 * Listener to process the launch choice
 *
 */
final class SelectionClickListener implements DialogInterface.OnClickListener
{
    /** Handle button choice */
    final SelectionDialog owner;
    final private LaunchOnConnectAdapter adapter;
    
    /**
     * Constructor
     * 
     * @param owner Allow access to class that owns this listener
     * @param adapter Allow access to selection being clicked
     */
    SelectionClickListener(SelectionDialog owner, 
            LaunchOnConnectAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }
    
    /**
     *  which list item was picked.
     *  
     *  @param dialog Dialog to cancel
     *  @param which position in the list which was clicked
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Row order in the adapter must match these cases; other positions just close the dialog.
        switch(which)
        {
            /* iRadar selected - send the right constant */
            case 0:    
                // When the app is missing, a notice is shown and onSelected is not called.
                if(!AppUtils.isRadarInstalled(owner.context))
                {
                    new IradarNotInstalledDialog(owner.context).show();
                }
                else
                {
                    owner.onSelected(
                        0,
                        adapter.getLabel(0));
                }
            break;
            
            /* Other selected - launch the dialog to pick another app. */
            case 1:
                // The app name comes later through SelectionNameDialog, reported as action 1.
                new SelectionNameDialog(this, owner.context).show();
            break;
            
            /* Do not launch/none selected - send the right constant */
            case 2:
                owner.onSelected(
                        2,
                        adapter.getLabel(2));
            break;
        }
        
        // Runs for every row, even while a follow-up dialog is opening.
        dialog.cancel();
    }
}
