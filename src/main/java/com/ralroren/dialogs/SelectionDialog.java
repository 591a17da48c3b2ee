package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.LaunchOnConnectAdapter;
import com.ralroren.joyride.R;

/**
 * Handles the dialog that displays the list of app choices and names, lets user make a selection.
 * 
 *
 */
public abstract class SelectionDialog extends AlertDialog.Builder
{
    /**
     * Kept so the click listener can open follow-up dialogs and check installed apps.
     */
    Context context;
    
    public SelectionDialog(Context context)
    {
        super (context);
        this.context = context;
    }
    
    /**
     * 
     * @param ListAction A single integer representing one of the app actions.
     */
     public abstract void onSelected(int action, String label);
    
    /**
     * Set up the list display for the dialog.
     *  
     * @param title Title of the dialog. Not the list selection
     * @param appChoice Choice index passed to the adapter
     * @param appName Application name passed to the adapter
     */
    public final void showList(String title, int appChoice, String appName)
    {
        setTitle(title);
        setCancelable(true);
        
        // appChoice and appName are passed to the adapter, which builds the three rows.
        LaunchOnConnectAdapter adapter = 
            new LaunchOnConnectAdapter(context, appChoice, appName);

        // The adapter is shared with the listener so labels match what was shown.
        this.setAdapter(adapter, new SelectionClickListener(this, adapter));
        this.setNegativeButton(R.string.CANCEL, new SelectionCancelListener(this));
        
        super.create();
    }
}
