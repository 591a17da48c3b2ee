/*
 * Abstract builder whose show() titles the dialog with the given text, lists options through
 * QuitAppOnDisconnectDialogAdapter with the current selection, and reports the raw row index to
 * onItemSelected via ListPickListener.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.QuitAppOnDisconnectDialogAdapter;
import com.ralroren.joyride.R;

public abstract class ListPickerDialog extends AlertDialog.Builder {

    private Context context;

    public ListPickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void onItemSelected(int selection);

    public final void show(String selectedValue, int selection) {
        setTitle(selectedValue);
        setCancelable(true);
        setAdapter(new QuitAppOnDisconnectDialogAdapter(context, selection), new ListPickListener(this));
        setNegativeButton(R.string.CANCEL, new ListCancelListener(this));
        super.create();
    }
}
