/*
 * Abstract builder whose show() titles the dialog, lists choices through BluetoothActionAdapter
 * with the current selection, and sends the tapped row index to onItemSelected via OptionListener.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.BluetoothActionAdapter;
import com.ralroren.joyride.R;

public abstract class OptionDialog extends AlertDialog.Builder {

    private Context context;

    public OptionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void onItemSelected(int selection);

    public final void show(String selectedValue, int selection) {
        setTitle(selectedValue);
        setCancelable(true);
        setAdapter(new BluetoothActionAdapter(context, selection), new OptionListener(this));
        setNegativeButton(R.string.CANCEL, new OptionCancelListener2(this));
        super.create();
    }
}
