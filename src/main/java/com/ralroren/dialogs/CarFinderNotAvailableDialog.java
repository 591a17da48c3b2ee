/*
 * Sets up a notice with title, message, app icon and a single positive button whose
 * CarFinderListener takes no further action.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class CarFinderNotAvailableDialog extends AlertDialog.Builder {

    public CarFinderNotAvailableDialog(Context context) {
        super(context);

        create();

        setTitle(context.getString(R.string.CAR_FINDER_NOT_AVAILABLE_DIALOG_TITLE));
        setMessage(context.getString(R.string.CAR_FINDER_NOT_AVAILABLE_DIALOG_MESSAGE));
        setIcon(R.drawable.joyride_dialog);
        setPositiveButton(context.getString(R.string.CAR_FINDER_NOT_AVAILABLE_DIALOG_POSITIVE_BUTTON), new CarFinderListener(this));
    }
}
