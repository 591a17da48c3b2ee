/*
 * Reacts to an action chosen for the dpPicker row. CALL, NAVIGATE and ANSWER build a follow-up
 * dialog seeded from the current police fields of prefs, and that dialog's own callback stores the
 * result. Every other action is stored and shown at once. Each storing path ends the same way:
 * update the label, refresh sectionAdapter, pass prefs to AppSettings.save and then call
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PhoneNumber;
import com.ralroren.contact.PostalAddress;
import com.ralroren.dialogs.ActionPickerDialog;
import com.ralroren.dialogs.AnswerActionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.settings.ConnectionType;

final class ButtonActionHandler extends ActionPickerDialog {

    final OnButtonPressActivity activity;

    ButtonActionHandler(final OnButtonPressActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }


    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.ActionPickerDialog#onActionSelected(com.ralroren.settings.ButtonAction, java.lang.String)
     */
    @Override
    public void onActionSelected(ButtonAction action, String name) {
        switch (action) {
            case CALL:
            {
                // The stored number seeds the contact dialog. The chosen contact is handled in
                // CallOutcomeHandler.onContactSelected, so nothing is stored in this branch.
                PhoneNumber number = activity.prefs.getPoliceConfig();

                new CallOutcomeHandler(this, activity, number, name, action);
                break;
            }
            case NAVIGATE:
            {
                PostalAddress address = activity.prefs.getPoliceExtra();

                new NavigateOutcomeHandler(this, activity, address, name, action);
                break;
            }
            case ANSWER:
            {
                AnswerActionDialog answerDialog = new AnswerInputDialog(this, activity, name, action);
                ConnectionType mode = activity.prefs.getPoliceConnection();
                // The current stored connection type is handed to the dialog before the plain
                // show() call.
                answerDialog.show(mode);
                answerDialog.show();
                break;
            }
            default:
            {
                // For these actions the chosen name itself becomes the label, with no second line.
                activity.dpPicker.setLabelAndIcon(name, action.ordinal());

                activity.prefs.setPolicePackage(name);
                activity.prefs.setPoliceAction(action);

                activity.sectionAdapter.notifyDataSetChanged();

                AppSettings.save(activity, activity.prefs);

                activity.connectionHelper.sendChangeSettings();
                break;
            }
        }
    }
}
