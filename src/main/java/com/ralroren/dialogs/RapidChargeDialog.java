/*
 * Abstract builder that shows the rapid_charge_dialog layout under a title and icon with two
 * buttons. Configure leads to onConfigure and OK to onOk, each after the dialog is cancelled;
 * closing it by back press calls neither.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralroren.joyride.R;

public abstract class RapidChargeDialog extends AlertDialog.Builder {

    public RapidChargeDialog(Context context) {
        super(context);

        //load the rapid charge layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog, not an existing view hierarchy, hosts
        // the view.
        View view = inflater.inflate(R.layout.rapid_charge_dialog, null);
        String info = context.getString(R.string.RAPID_CHANGE_DIALOG_TITLE);

        setTitle(info);
        setView(view);
        setIcon(R.drawable.joyride_dialog);
        setCancelable(true);
        setPositiveButton(context.getString(R.string.RAPID_CHANGE_DIALOG_CONFIGURE), new RapidChargeConfigureListener(this));
        setNegativeButton(context.getString(R.string.RAPID_CHANGE_DIALOG_OK), new RapidChargeOkListener(this));
        create();
    }

    public abstract void onOk();

    public abstract void onConfigure();

}
