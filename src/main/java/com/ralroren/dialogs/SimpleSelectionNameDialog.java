package com.ralroren.dialogs;

import android.content.Context;

/**
 * Name picker opened from row 0 of the simple selection list.
 */
final class SimpleSelectionNameDialog extends SingleChoiceDialog
{
    final SimpleSelectionClickListener owner;

    /**
     * Constructor
     * 
     * @param owner Listener that opened this dialog
     * @param context Application context
     */
    SimpleSelectionNameDialog(SimpleSelectionClickListener owner, Context context)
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
        // Relay the name of the app for launch on disconnect
        owner.owner.onSelected(0, choice);
    }
}
