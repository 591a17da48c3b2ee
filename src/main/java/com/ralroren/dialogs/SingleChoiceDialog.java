/*
 * Abstract builder listing entries from an AppLoopAdapter whose package-name list is passed to
 * AppUtils.collectPackages; a tap reports that row's package name to onSelected through
 * SingleChoiceListener.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.AppUtils;
import com.ralroren.adapter.AppLoopAdapter;
import com.ralroren.joyride.R;

public abstract class SingleChoiceDialog extends AlertDialog.Builder {

    public SingleChoiceDialog(Context context) {
        super(context);

        AppLoopAdapter appList = new AppLoopAdapter(context, (byte) 0);

        //update the list
        AppUtils.collectPackages(context, appList.getPackageNames());

        setTitle(R.string.TITLE);
        setCancelable(true);
        setNegativeButton(R.string.CANCEL, new SingleChoiceCancelListener(this));
        // No row starts checked (-1); the listener indexes the same package-name list, so rows
        // must keep its order.
        setSingleChoiceItems(appList, -1, new SingleChoiceListener(this, appList));
        create();
    }

    public abstract void onSelected(String packageName);

}
