package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.LaunchAppNoIradarAdapter;
import com.ralroren.joyride.R;

/**
 * Two-row variant of the launch selection, without the radar entry.
 */
public abstract class SimpleSelectionDialog
    extends AlertDialog.Builder
{
    Context context;
    
    public SimpleSelectionDialog(Context context)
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
        
        // appChoice and appName go to the adapter that builds the two rows.
        LaunchAppNoIradarAdapter adapter = 
            new LaunchAppNoIradarAdapter(context, appChoice, appName);

        this.setAdapter(adapter, new SimpleSelectionClickListener(this));
        this.setNegativeButton(R.string.CANCEL, new SimpleSelectionCancelListener(this));
        
        super.create();
    }
}
