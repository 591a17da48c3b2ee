/*
 * Receives the contact chosen after CALL is picked for the lpPicker row and stores it as the other
 * config. It builds a label from the action text plus the contact's name and type, sets the other
 * action to CALL and refreshes the list. It then passes prefs to AppSettings.save before calling
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PhoneNumber;
import com.ralroren.dialogs.ContactPhoneSelectDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class SecondaryCallOutcomeHandler extends ContactPhoneSelectDialog {

    final SecondaryButtonActionHandler outer;
    private final String message;
    private final ButtonAction action;

    SecondaryCallOutcomeHandler(final SecondaryButtonActionHandler outer, final Context context, final PhoneNumber phone, final String name, final ButtonAction action) {
        super(context, phone);
        this.outer = outer;
        this.message = name;
        this.action = action;
    }

    @Override
    public void onContactSelected(PhoneNumber contact) {
        outer.activity.prefs.setOtherConfig(contact);
        // With message "Call", name "Office" and type "Work", the label is "Call\n( Office  Work
        // )", with two spaces between name and type.
        String outcome = String.valueOf(message) + '\n' + "( "
                + contact.getName() + "  " + contact.getType() + " )";

        outer.activity.lpPicker.setLabelAndIcon(outcome, action.ordinal());
        outer.activity.prefs.setOtherPackage(outcome);
        outer.activity.prefs.setOtherAction(ButtonAction.CALL);

        outer.activity.sectionAdapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.prefs);
        outer.activity.connectionHelper.sendChangeSettings();
    }
}
