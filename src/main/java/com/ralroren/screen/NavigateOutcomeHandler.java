/*
 * Receives the address chosen after NAVIGATE is picked for the dpPicker row and stores it as the
 * police extra. It builds a label from the action text plus the address's name and label, and sets
 * the police action to NAVIGATE. It then refreshes the list and passes prefs to AppSettings.save
 * before sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PostalAddress;
import com.ralroren.dialogs.ContactAddressDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class NavigateOutcomeHandler extends ContactAddressDialog {

    final ButtonActionHandler outer;
    private final String message;
    private final ButtonAction action;

    NavigateOutcomeHandler(final ButtonActionHandler outer, final Context context, final PostalAddress address, final String text, final ButtonAction action) {
        super(context, address);
        this.outer = outer;
        this.message = text;
        this.action = action;
    }

    @Override
    public void onAddressSelected(PostalAddress address) {
        outer.activity.prefs.setPoliceExtra(address);

        // With message "Navigate", name "Office" and label "Work", the result is "Navigate\n(
        // Office  Work )"; a null message turns into "null".
        String outcome = String.valueOf(message) + "\n( "
                + address.getName() + "  " + address.getLabel()
                + " )";

        outer.activity.dpPicker.setLabelAndIcon(outcome, action.ordinal());
        outer.activity.prefs.setPolicePackage(outcome);
        outer.activity.prefs.setPoliceAction(ButtonAction.NAVIGATE);

        outer.activity.sectionAdapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.prefs);
        outer.activity.connectionHelper.sendChangeSettings();
    }
}
