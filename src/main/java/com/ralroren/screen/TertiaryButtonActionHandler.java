/*
 * Reacts to an action chosen for the tpPicker row. CALL, NAVIGATE and ANSWER build a follow-up
 * dialog seeded from the settings fields of prefs, and that dialog's own callback stores the
 * result. Every other action is stored and shown at once. Each storing path ends by updating the
 * label, refreshing sectionAdapter, passing prefs to AppSettings.save and then calling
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

final class TertiaryButtonActionHandler extends ActionPickerDialog {

    final OnButtonPressActivity activity;

    TertiaryButtonActionHandler(final OnButtonPressActivity activity, final Context context) {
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
                // TertiaryCallOutcomeHandler.onContactSelected, so nothing is stored in this
                // branch.
                PhoneNumber phone = activity.prefs.getSettingsConfig();

                new TertiaryCallOutcomeHandler(this, activity, phone, name, action);
                break;
            }
            case NAVIGATE:
            {
                PostalAddress address = activity.prefs.getSettingsExtra();

                new TertiaryNavigateOutcomeHandler(this, activity, address, name, action);
                break;
            }
            case ANSWER:
            {
                AnswerActionDialog answerDialog = new TertiaryAnswerInputDialog(this, activity, name, action);
                ConnectionType mode = activity.prefs.getSettingsConnection();
                // The current stored connection type is handed to the dialog before the plain
                // show() call.
                answerDialog.show(mode);
                answerDialog.show();
                break;
            }
            default:
            {
                // For these actions the chosen name itself becomes the label, with no second line.
                activity.tpPicker.setLabelAndIcon(name, action.ordinal());

                activity.prefs.setSettingsPackage(name);
                activity.prefs.setSettingsAction(action);

                activity.sectionAdapter.notifyDataSetChanged();

                AppSettings.save(activity, activity.prefs);

                activity.connectionHelper.sendChangeSettings();
            }
            break;
        }
    }
}
