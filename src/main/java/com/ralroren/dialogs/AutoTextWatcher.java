/*
 * Enables the editor's Done button only while the field holds at least one character, rechecked
 * after every edit; the other two callbacks do nothing.
 */
package com.ralroren.dialogs;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

final class AutoTextWatcher implements TextWatcher {

    private final EditText field;
    final AutoTextDialog owner;

    AutoTextWatcher(AutoTextDialog owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        Button b = owner.getButton(Dialog.BUTTON_POSITIVE);
        // The length is of the raw text, so a field of only spaces keeps Done enabled although
        // sanitize trims it to "".
        b.setEnabled(field.getText().length() != 0);
    }
}
