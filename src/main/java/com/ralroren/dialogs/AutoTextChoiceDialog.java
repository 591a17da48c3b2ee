/*
 * Abstract builder listing reply texts: show() stores the caller's label in slot 0, builds a
 * GpsAdapter from that label and index, and routes taps through AutoTextChoiceListener to the
 * subclass's onSelected.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.GpsAdapter;
import com.ralroren.joyride.R;

public abstract class AutoTextChoiceDialog extends AlertDialog.Builder {

    private CharSequence[] choices;
    private Context context;

    public AutoTextChoiceDialog(Context context) {
        super(context);
        this.context = context;
        // Five slots: slots 1 to 4 take the default texts from resources here, and slot 0 is
        // overwritten on every show() call.
        choices = new CharSequence[5];
        choices[1] = context.getString(R.string.AUTO_TEXT_DEFAULT2);
        choices[2] = context.getString(R.string.AUTO_TEXT_DEFAULT3);
        choices[3] = context.getString(R.string.AUTO_TEXT_DEFAULT4);
        choices[4] = context.getString(R.string.AUTO_TEXT_DEFAULT5);
    }

    public abstract void onSelected(int which, String text);

    public final void show(String title, String textLabel, int index) {
        choices[0] = textLabel;

        setTitle(title);

        setCancelable(true);

        GpsAdapter adapter = new GpsAdapter(context, textLabel, index);
        setAdapter(adapter, new AutoTextChoiceListener(this, adapter));

        setNegativeButton("Cancel", new AutoTextChoiceCancelListener(this));

        super.create();
    }
}
