/*
 * Receives the contact chosen after CALL is picked for the dpPicker row and stores it as the
 * police config. It builds a label from the action text plus the contact's name and type, sets the
 * police action to CALL and refreshes the list. It then passes prefs to AppSettings.save before
 * calling sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PhoneNumber;
import com.ralroren.dialogs.ContactPhoneSelectDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class CallOutcomeHandler extends ContactPhoneSelectDialog {

    final ButtonActionHandler outer;
    private final String message;
    private final ButtonAction action;

    CallOutcomeHandler(final ButtonActionHandler outer, final Context context, final PhoneNumber number, final String text, final ButtonAction action) {
        super(context, number);
        this.outer = outer;
        this.message = text;
        this.action = action;
    }

    @Override
    public void onContactSelected(PhoneNumber contact) {
        outer.activity.prefs.setPoliceConfig(contact);

        // With message "Call", name "Office" and type "Work", the label is "Call\n( Office  Work
        // )", with two spaces between name and type.
        String outcome = String.valueOf(message) + '\n' + "( "
                + contact.getName() + "  " + contact.getType() + " )";

        outer.activity.dpPicker.setLabelAndIcon(outcome, action.ordinal());
        outer.activity.prefs.setPolicePackage(outcome);
        outer.activity.prefs.setPoliceAction(ButtonAction.CALL);

        outer.activity.sectionAdapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.prefs);
        outer.activity.connectionHelper.sendChangeSettings();
    }
}
