/*
 * Shows a cancelable notice built from the NO_LOCATION_PROVIDER strings, with one OK button that
 * only cancels it. The class is final and has no callback, so callers just construct it and call
 * show().
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class NoLocationProviderDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public NoLocationProviderDialog(Context context)
    {
        super (context);
       
        setCancelable(true);
        setIcon(R.drawable.joyride_dialog);
        setTitle(context.getString(R.string.NO_LOCATION_PROVIDER_DIALOG_TITLE));
        setMessage(context.getString(R.string.NO_LOCATION_PROVIDER_DIALOG_MESSAGE));
        
        this.setPositiveButton(
                context.getString(R.string.NO_LOCATION_PROVIDER_DIALOG_BUTTON_OK), 
                new NoLocationProviderClickListener(this));
       
        create();
    }
}
