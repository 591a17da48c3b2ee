/*
 * Takes the custom reply text typed after ConnectOptionListener's first row and stores it as both
 * the active and the custom auto text. It then updates rwdItem, the list and the saved settings.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.AutoTextDialog;
import com.ralroren.settings.AppSettings;

final class ConnectNameEntryDialog extends AutoTextDialog {

    final ConnectOptionListener outer;

    ConnectNameEntryDialog(ConnectOptionListener listener, Context context) {
        super(context);
        outer = listener;
    }

    @Override
    public void onTextSaved(String message) {
        outer.activity.settings.setAutoText(message);
        outer.activity.settings.setCustomAutoText(message);

        // Choice 0 marks the custom text, matching the first row of the choice list, which opens
        // this editor.
        outer.activity.settings.setAutoTextChoice(0);

        outer.activity.rwdItem.setReplyText(message);
        outer.activity.adapter.notifyDataSetChanged();

        AppSettings.save(outer.activity, outer.activity.settings);
        outer.activity.receiver.sendChangeSettings();
    }
}
