package com.ralroren.dialogs;

import android.content.Context;

/**
 * Name picker opened from row 1 of the selection list.
 */
final class SelectionNameDialog extends SingleChoiceDialog
{
    final SelectionClickListener owner;

    /**
     * Constructor
     * 
     * @param owner Listener that opened this dialog
     * @param context Application context
     */
    SelectionNameDialog(SelectionClickListener owner, Context context)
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
        // Relay the name of the app for launch on connect
        owner.owner.onSelected(1, choice);
    }
}
