/*
 * Builds the editor for the automatic reply text. The constructor reads the call- and text-reply
 * settings to pick an info message, and showEditor places it above an editable field prefilled
 * with the saved text. Done passes the field through sanitize to the subclass's onTextSaved, and
 * AutoTextWatcher enables Done only while the field is non-empty.
 */
package com.ralroren.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralroren.joyride.R;
import com.ralroren.settings.AppSettings;

public abstract class AutoTextDialog extends AlertDialog {

    /**
     * Chosen once in the constructor and shown in the infoText view by showEditor.
     */
    private String autoText;

    public AutoTextDialog(Context context) {
        super(context);

        boolean autoTexts = AppSettings.load(context).isTextReplyEnabled();
        boolean autoCalls = AppSettings.load(context).isCallReplyEnabled();

        int calls = autoCalls ? 1 : 0;
        int texts = autoTexts ? 1 : 0;

        // Calls add 1 and texts add 2, so 0 is neither, 1 calls only, 2 texts only and 3 both;
        // texts on with calls off gives 0 + 2 = 2.
        switch (calls + (2 * texts)) {
            case 1:
                autoText = new String(context.getString(R.string.AUTO_TEXT_ONLY_CALLS));
                break;
            case 2:
                autoText = new String(context.getString(R.string.AUTO_TEXT_ONLY_TEXTS));
                break;
            case 3:
                autoText = new String(context.getString(R.string.AUTO_TEXT_CALLS_AND_TEXTS));
                break;
            default:
                autoText = new String(context.getString(R.string.AUTO_TEXT_DISABLE));
                break;
        }
    }

    /**
     * Keeps only bytes 32 to 126 plus line feed (10) and carriage return (13) from the trimmed
     * text; null or empty input returns "". Non-ASCII characters encode to bytes of 128 or more,
     * which are negative as Java bytes and dropped: " Hi\té " trims to "Hi\té", then the tab and é
     * go, leaving "Hi". Any exception is swallowed and the characters kept so far are returned.
     */
    static String sanitize(final String text) {
        byte[] by;
        StringBuffer fb = new StringBuffer();
        try {
            if (text != null && text.length() > 0) {
                by = text.trim().getBytes();
                for (int i = 0; i < by.length; i++) {
                    if ((by[i] >= 32 && by[i] < 127) || by[i] == 10 || by[i] == 13) {
                        fb.append((char) by[i]);
                    }
                }
            }
        } catch (Exception e) {
        }
        return fb.toString();
    }

    public final void showEditor(Activity activity, String previouslySavedText) {

        //load the reply_edit layout
        View view = activity.getLayoutInflater().inflate(R.layout.reply_edit, null);

        setIcon(0);
        setTitle(activity.getString(R.string.AUTO_TEXT_EDIT_DIALOG_TITLE));
        setView(view);

        TextView text = (TextView) view.findViewById(R.id.infoText);
        text.setText(autoText);
        EditText editText = (EditText) view.findViewById(R.id.editableText);

        //limit the reply to 320 characters
        editText.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(320)
        });

        // The prefill is set before the watcher is attached, so it does not trigger
        // afterTextChanged.
        editText.setText(previouslySavedText);

        editText.addTextChangedListener(new AutoTextWatcher(this, editText));

        setButton(Dialog.BUTTON_POSITIVE, activity.getString(R.string.AUTO_TEXT_EDIT_DIALOG_BTN_DONE), new AutoTextDoneListener(this, editText));
        setButton(Dialog.BUTTON_NEGATIVE, activity.getString(R.string.AUTO_TEXT_EDIT_DIALOG_BTN_CANCEL), new AutoTextCancelListener(this));
    }

    public abstract void onTextSaved(String sanitizedText);

}
