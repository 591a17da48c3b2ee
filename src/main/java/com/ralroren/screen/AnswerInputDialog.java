/*
 * Records an answer choice made from ButtonActionHandler. It writes the connection type, ANSWER
 * and a two-line label into the police fields of the activity's prefs, and shows the label on
 * dpPicker. It then refreshes the list, passes prefs to AppSettings.save and calls
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.AnswerActionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.settings.ConnectionType;

final class AnswerInputDialog extends AnswerActionDialog {

    final ButtonActionHandler outer;
    private final String message;
    private final ButtonAction action;

    AnswerInputDialog(final ButtonActionHandler outer, final Context context, final String text, final ButtonAction action) {
        super(context);
        this.outer = outer;
        this.message = text;
        this.action = action;
    }

    @Override
    public void onActionSelected(ConnectionType connection, String name) {
        outer.activity.prefs.setPoliceConnection(connection);
        outer.activity.prefs.setPoliceAction(ButtonAction.ANSWER);

        // With message "Answer" and name "Auto", the label is "Answer\n( Auto )"; a null message
        // becomes the text "null" through String.valueOf.
        StringBuilder sb = new StringBuilder(String.valueOf(this.message));
        sb.append('\n').append("( ").append(name).append(" )");
        String outcome = sb.toString();
        outer.activity.prefs.setPolicePackage(outcome);

        // The icon index is the ordinal of the action given at construction, which
        // ButtonActionHandler passes as ANSWER.
        outer.activity.dpPicker.setLabelAndIcon(outcome, action.ordinal());

        outer.activity.sectionAdapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.prefs);
        outer.activity.connectionHelper.sendChangeSettings();
    }

}
