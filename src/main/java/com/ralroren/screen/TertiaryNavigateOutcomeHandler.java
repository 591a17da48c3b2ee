/*
 * Receives the address chosen after NAVIGATE is picked for the tpPicker row and stores it as the
 * settings extra. It builds a label from the action text plus the address's name and label, and
 * sets the settings action to NAVIGATE. It then refreshes the list and passes prefs to
 * AppSettings.save before sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PostalAddress;
import com.ralroren.dialogs.ContactAddressDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class TertiaryNavigateOutcomeHandler extends ContactAddressDialog {

    final TertiaryButtonActionHandler outer;
    private final String message;
    private final ButtonAction action;

    TertiaryNavigateOutcomeHandler(final TertiaryButtonActionHandler outer, final Context context, final PostalAddress address, final String name, final ButtonAction action) {
        super(context, address);
        this.outer = outer;
        this.message = name;
        this.action = action;
    }

    @Override
    public void onAddressSelected(PostalAddress address) {
        outer.activity.prefs.setSettingsExtra(address);

        // With message "Navigate", name "Office" and label "Work", the result is "Navigate\n(
        // Office  Work )"; a null message turns into "null".
        String outcome = String.valueOf(message) + "\n( "
                + address.getName() + "  " + address.getLabel()
                + " )";

        outer.activity.tpPicker.setLabelAndIcon(outcome, action.ordinal());
        outer.activity.prefs.setSettingsPackage(outcome);
        outer.activity.prefs.setSettingsAction(ButtonAction.NAVIGATE);

        outer.activity.sectionAdapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.prefs);
        outer.activity.connectionHelper.sendChangeSettings();
    }
}
