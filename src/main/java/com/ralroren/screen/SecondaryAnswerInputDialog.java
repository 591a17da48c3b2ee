/*
 * Records an answer choice made from SecondaryButtonActionHandler. It writes the connection type,
 * ANSWER and a two-line label into the other fields of the activity's prefs, and shows the label
 * on lpPicker. It then refreshes the list, passes prefs to AppSettings.save and calls
 * sendChangeSettings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.AnswerActionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.settings.ConnectionType;

final class SecondaryAnswerInputDialog extends AnswerActionDialog {

    final SecondaryButtonActionHandler outer;
    private final String message;
    private final ButtonAction action;

    SecondaryAnswerInputDialog(final SecondaryButtonActionHandler outer, final Context context, final String name, final ButtonAction action) {
        super(context);
        this.outer = outer;
        this.message = name;
        this.action = action;
    }

    @Override
    public void onActionSelected(ConnectionType outcomeCode, String outcomeText) {
        outer.activity.prefs.setOtherConnection(outcomeCode);
        outer.activity.prefs.setOtherAction(ButtonAction.ANSWER);

        // With message "Answer" and outcomeText "Auto", the label is "Answer\n( Auto )"; a null
        // message becomes the text "null" through String.valueOf.
        StringBuilder sb = new StringBuilder(String.valueOf(this.message));
        sb.append('\n').append("( ").append(outcomeText).append(" )");
        String outcome = sb.toString();
        outer.activity.prefs.setOtherPackage(outcome);

        // The icon index is the ordinal of the action given at construction, which
        // SecondaryButtonActionHandler passes as ANSWER.
        outer.activity.lpPicker.setLabelAndIcon(outcome, action.ordinal());

        outer.activity.sectionAdapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.prefs);
        outer.activity.connectionHelper.sendChangeSettings();
    }

}
