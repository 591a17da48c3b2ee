/*
 * Abstract builder for choosing a ConnectionType: show(action) sets the title, list and Cancel
 * button, and AnswerActionClickListener reports the tapped choice to the subclass's
 * onActionSelected.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.AnswerActionAdapter;
import com.ralroren.joyride.R;
import com.ralroren.settings.ConnectionType;

public abstract class AnswerActionDialog extends AlertDialog.Builder {

    private Context context;

    public AnswerActionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void onActionSelected(ConnectionType action, String label);

    public final void show(ConnectionType action) {
        setTitle(R.string.ANSWER_ACTION_DIALOG_TITLE);
        setCancelable(true);
        // The current action's ordinal goes to the adapter, and the click listener maps row
        // indexes back through ConnectionType.values().
        setAdapter(new AnswerActionAdapter(context, action.ordinal()), new AnswerActionClickListener(this));
        setNegativeButton(R.string.CANCEL, new AnswerCancelListener(this));
        super.create();
    }
}
