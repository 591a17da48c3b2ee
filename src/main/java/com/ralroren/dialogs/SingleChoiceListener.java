/*
 * Looks up the tapped row in the adapter's package-name list, passes that name to onSelected, then
 * cancels the dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.adapter.AppLoopAdapter;

final class SingleChoiceListener implements DialogInterface.OnClickListener {

    private final AppLoopAdapter adapter;
    final SingleChoiceDialog owner;

    SingleChoiceListener(SingleChoiceDialog owner, AppLoopAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public final void onClick(DialogInterface dialog, int item) {
        //set the choice
        owner.onSelected(adapter.getPackageNames().get(item));

        // Reached only if the list lookup succeeded; an index outside the list throws before the
        // dialog is cancelled.
        dialog.cancel();
    }
}
