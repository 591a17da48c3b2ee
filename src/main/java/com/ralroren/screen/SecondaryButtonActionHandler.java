/*
 * Reacts to an action chosen for the lpPicker row. CALL, NAVIGATE and ANSWER build a follow-up
 * dialog seeded from the other fields of prefs, and that dialog's own callback stores the result.
 * Every other action is stored and shown at once. Each storing path ends by updating the label,
 * refreshing sectionAdapter, passing prefs to AppSettings.save and then calling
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

final class SecondaryButtonActionHandler extends ActionPickerDialog {

    final OnButtonPressActivity activity;

    SecondaryButtonActionHandler(OnButtonPressActivity activity, Context context) {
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
                // SecondaryCallOutcomeHandler.onContactSelected, so nothing is stored in this
                // branch.
                PhoneNumber phone = activity.prefs.getOtherConfig();

                new SecondaryCallOutcomeHandler(this, activity, phone, name, action);
                break;
            }
            case NAVIGATE:
            {
                PostalAddress address = activity.prefs.getOtherExtra();

                new SecondaryNavigateOutcomeHandler(this, activity, address, name, action);
                break;
            }
            case ANSWER:
            {
                AnswerActionDialog answerDialog = new SecondaryAnswerInputDialog(this, activity, name, action);
                ConnectionType mode = activity.prefs.getOtherConnection();
                // The current stored connection type is handed to the dialog before the plain
                // show() call.
                answerDialog.show(mode);
                answerDialog.show();
                break;
            }
            default:
            {
                // For these actions the chosen name itself becomes the label, with no second line.
                activity.lpPicker.setLabelAndIcon(name, action.ordinal());

                activity.prefs.setOtherPackage(name);
                activity.prefs.setOtherAction(action);

                activity.sectionAdapter.notifyDataSetChanged();

                AppSettings.save(activity, activity.prefs);

                activity.connectionHelper.sendChangeSettings();
            }
            break;
        }
    }
}
