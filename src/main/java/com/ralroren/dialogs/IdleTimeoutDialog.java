package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.LedIdleAdapter;
import com.ralroren.joyride.R;
import com.ralroren.settings.DisableDelay;

/**
 * Handles the dialog that displays the list of LED idle choices for the UI,
 * lets user make a selection.
 * 
 *
 */
public abstract class IdleTimeoutDialog extends AlertDialog.Builder
{
    /** Application context */
    private Context context;
    
    /**
     * Constructor
     * 
     * @param context Application context
     */
    public IdleTimeoutDialog(Context context)
    {
        super (context);
        
        this.context = context;
    }
    
    /**
     * Static function to allow another class 
     * to get a list label for an idle choice.
     * 
     * @param context Application context
     * @param choice Idle choice
     * @return Label associated with that choice
     */
    public static String idleLabel(Context context, DisableDelay choice)
    {
        // Order must match DisableDelay declaration order, since lookup uses ordinal(); e.g.
        // ordinal 1 gives the 1-minute label. An enum with more than six values would throw
        // ArrayIndexOutOfBoundsException.
        final String[] idleTitles =
        {
            context.getString(
                    R.string.LED_IDLE_ADAPTER_5_SEC),

            context.getString(
                    R.string.LED_IDLE_ADAPTER_1_MIN),
                    
            context.getString(
                    R.string.LED_IDLE_ADAPTER_10_MIN),
                    
            context.getString(
                    R.string.LED_IDLE_ADAPTER_30_MIN),
                    
            context.getString(
                    R.string.LED_IDLE_ADAPTER_1_HOUR),
                    
            context.getString(
                    R.string.LED_IDLE_ADAPTER_NEVER_DISABLE),
        };
        
        // A null choice throws NullPointerException.
        return idleTitles[choice.ordinal()];
    }
    
    /**
     * Override to provide a way for child class to deal with the selection.
     * 
     * @param choice Idle choice corresponding to the dialog selection
     * @param label Selection label to pass along for reporting, Toast() to user, etc..
     */
     public abstract void onIdleSelected(DisableDelay choice, String label);
    
    /**
     * Set up the list display for the dialog.
     *  
     * @param title Title of the dialog. Not the list selection
     * @param choice Current idle choice
     */
    public final void showIdleChoices(String title, DisableDelay choice)
    {
        setTitle(title);
        setCancelable(true);
        
        // The current choice's ordinal is passed so the adapter knows which row is current.
        LedIdleAdapter adapter = new LedIdleAdapter(context, choice.ordinal());

        this.setAdapter(adapter, new IdleTimeoutClickListener(this, adapter));
        this.setNegativeButton(R.string.CANCEL, new IdleTimeoutCancelListener(this));
        
        super.create();
    }
}
