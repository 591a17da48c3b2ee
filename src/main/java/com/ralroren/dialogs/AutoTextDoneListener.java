/*
 * Done handler of the reply editor: reads the field's current text, strips it with
 * AutoTextDialog.sanitize and hands the result, which may be empty, to onTextSaved.
 */
package com.ralroren.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

final class AutoTextDoneListener implements DialogInterface.OnClickListener {

    private final EditText field;
    final AutoTextDialog owner;

    AutoTextDoneListener(AutoTextDialog owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.onTextSaved(AutoTextDialog.sanitize(this.field.getText().toString()));
    }
}
