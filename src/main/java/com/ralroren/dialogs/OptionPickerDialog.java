/*
 * Abstract builder whose show() titles the dialog, lists choices through WifiActionAdapter with
 * the current selection, and sends the tapped row index to onItemSelected via OptionPickListener.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.WifiActionAdapter;
import com.ralroren.joyride.R;

public abstract class OptionPickerDialog extends AlertDialog.Builder {

    private Context context;

    public OptionPickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void onItemSelected(int selection);

    public final void show(String selectedValue, int selection) {
        setTitle(selectedValue);
        setCancelable(true);
        setAdapter(new WifiActionAdapter(context, selection), new OptionPickListener(this));
        setNegativeButton(R.string.CANCEL, new OptionCancelListener(this));
        super.create();
    }
}
