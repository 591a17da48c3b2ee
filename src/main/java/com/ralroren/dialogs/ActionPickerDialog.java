package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.ButtonActionAdapter;
import com.ralroren.settings.ButtonAction;

/**
 * Handles the dialog that displays the list of action choices for the UI,
 * lets user make a selection.
 * 
 *
 */
public abstract class ActionPickerDialog extends AlertDialog.Builder
{
    Context context;
    
    /**
     * Constructor
     * 
     * @param context Application context
     */
    public ActionPickerDialog(Context context)
    {
        super (context);
        this.context = context;
    }
    
    /**
     * 
     * @param action One of the joyride actions corresponding to the dialog choice
     * @param label Selection label to pass along for reporting, Toast() to user, etc..
     */
     public abstract void onActionSelected(ButtonAction action, String label);
    
    /**
     * Set up the list display for the dialog.
     *  
     * @param title Title of the dialog. Not the list selection
     * @param action Current action
     * @param otherAppName Application name passed to the adapter
     */
    public final void showActions(
            String title,
            ButtonAction action, 
            String otherAppName)
    {
        setTitle(title);
        setCancelable(true);
        
        // The current action's ordinal is passed to the adapter, which relies on ButtonAction
        // order.
        ButtonActionAdapter adapter = 
            new ButtonActionAdapter(context, action.ordinal(), otherAppName);

        this.setAdapter(adapter, new ActionClickListener(this, adapter));
        // A literal label here, unlike the resource used by the other pickers.
        this.setNegativeButton("Cancel", new ActionCancelListener(this));
        
        super.create();
    }
}
