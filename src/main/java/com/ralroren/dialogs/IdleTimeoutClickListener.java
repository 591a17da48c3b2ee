package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.adapter.LedIdleAdapter;
import com.ralroren.settings.DisableDelay;

/**
 * Listener to process the idle timeout choice click
 *
 */
final class IdleTimeoutClickListener implements DialogInterface.OnClickListener
{
    /** Handle button choice */
    final IdleTimeoutDialog owner;
    
    /** Where the action is in the adapter. */
    private final LedIdleAdapter adapter;
    
    /**
     * Constructor
     * 
     * @param owner Dialog that owns this listener
     * @param adapter Adapter holding the choice labels
     */
    IdleTimeoutClickListener(IdleTimeoutDialog owner, LedIdleAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }

    /**
     * Process onClick event 
     * 
     * @param dialog Dialog to cancel
     * @param which position in the list which was clicked
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Assumes list rows follow DisableDelay order; row 2 maps to the third constant.
        DisableDelay selectedChoice = DisableDelay.values()[which];
        // The label comes from the adapter so it matches the clicked row text.
        owner.onIdleSelected(selectedChoice, adapter.getLabel(which));
        dialog.cancel(); 
    }
}
