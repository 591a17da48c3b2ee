package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.AutoTextChoiceDialog;
import com.ralroren.dialogs.AutoTextDialog;
import com.ralroren.settings.AppSettings;

/**
 * Chooses the auto text. Row 0 opens a free-text editor; any other row stores its text directly.
 */
final class ConnectOptionListener extends AutoTextChoiceDialog {

    ConnectOptionListener(OnConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final OnConnectActivity activity;
    /*
     * (non-Javadoc)
     * @see com.ralroren.dialogs.AutoTextChoiceDialog#onSelected(int, java.lang.String)
     */
    @Override
    public void onSelected(int position, String message) {
        /* The first entry lets the user type custom text */
        if (position == 0) {
            // Nothing is saved on this path until the editor's onTextSaved runs.
            AutoTextDialog textEntry = new ConnectNameEntryDialog(this, activity);
            // The editor is seeded with the custom text saved last time.
            textEntry.showEditor(activity, activity.settings.getCustomAutoText());
            textEntry.show();
        } else {
            activity.settings.setAutoText(message);

            // The row position is stored as the auto-text choice, so row 2 stores 2. Row 0, custom
            // text, stores 0 in the editor.
            activity.settings.setAutoTextChoice(position);

            activity.rwdItem.setReplyText(message);
            activity.adapter.notifyDataSetChanged();

            // The save comes after all setters, then the receiver is notified.
            AppSettings.save(activity, activity.settings);
            activity.receiver.sendChangeSettings();
        }
    }

}
