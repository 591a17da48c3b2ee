/*
 * Forwards a tapped row number and its label from the GpsAdapter to the dialog's onSelected, then
 * cancels the dialog.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.adapter.GpsAdapter;

final class AutoTextChoiceListener implements DialogInterface.OnClickListener {

    final AutoTextChoiceDialog owner;
    private final GpsAdapter adapter;

    AutoTextChoiceListener(AutoTextChoiceDialog owner, GpsAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public final void onClick(DialogInterface dialog, int item) {
        // If the index cannot be resolved an ArrayIndexOutOfBoundsException is thrown; its trace
        // is printed and the dialog is still cancelled.
        try {
            owner.onSelected(item, (String) adapter.getLabel(item));
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        dialog.cancel();
    }

}
