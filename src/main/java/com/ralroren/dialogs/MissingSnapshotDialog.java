/*
 * Shows a cancelable notice built from the MISSING_SNAPSHOT strings, whose only OK button cancels
 * it. Unlike the confirmation dialogs, no callback reaches the caller, so it can be built
 * directly.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class MissingSnapshotDialog extends AlertDialog.Builder
{
    public MissingSnapshotDialog(Context context)
    {
        super (context);
       
        setCancelable(true);
        setIcon(R.drawable.joyride_dialog);
        setTitle(context.getString(R.string.MISSING_SNAPSHOT_DIALOG_TITLE));
        setMessage(context.getString(R.string.MISSING_SNAPSHOT_DIALOG_MESSAGE));
        
        this.setPositiveButton(
                context.getString(R.string.MISSING_SNAPSHOT_DIALOG_BUTTON_OK), 
                new MissingSnapshotClickListener(this));
       
        create();
    }
}
