/*
 * Sets up a prompt whose positive button opens a store listing through MarketLinkListener and
 * whose negative button's handler does nothing beyond the default close.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class IradarNotInstalledDialog extends AlertDialog.Builder {

    public IradarNotInstalledDialog(Context context) {
        super(context);

        create();

        setTitle(context.getString(R.string.IRADAR_NOT_INSTALLED_TITLE));
        setMessage(context.getString(R.string.IRADAR_NOT_INSTALLED_MESSAGE));
        setPositiveButton(context.getString(R.string.IRADAR_NOT_INSTALLED_MARKET_BTN), new MarketLinkListener(this, context));
        setNegativeButton(context.getString(R.string.IRADAR_NOT_INSTALLED_CANCEL_BTN), new IradarCancelListener(this));
    }
}
