/*
 * Empty handler for the car-finder notice's button; the dialog's default button handling closes it
 * and nothing else happens.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;

final class CarFinderListener implements DialogInterface.OnClickListener {

    final CarFinderNotAvailableDialog owner;

    CarFinderListener(CarFinderNotAvailableDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int id) {
    }

}
