package com.ralroren.dialogs;

import android.content.Context;

import com.ralroren.settings.ButtonAction;

/**
 * Name picker opened from row 1 of the action list.
 */
final class OtherAppNameDialog extends SingleChoiceDialog
{
    final ActionClickListener owner;
    
    /**
     * Constructor
     * 
     * @param owner Listener that opened this dialog
     * @param context Application context
     */
    OtherAppNameDialog(ActionClickListener owner, Context context)
    {
        super (context);
        this.owner = owner;
    }

    /**
     * Set up owner (primary) callback with user's final choice
     * @param choice Name of the application user chose for launch
     */
    @Override
    public final void onSelected(String choice)
    {
        // Other app was chosen for ButtonAction. Pass this back to callback.
        owner.owner.onActionSelected(ButtonAction.LAUNCH_OTHER_APP, choice);
    }
}
