/*
 * Offers the tutorial. The positive button starts an activity through an intent with the action
 * string com.ralroren.TUTORIAL1, and the negative button's listener is empty, so it only
 * dismisses. Callers must call show().
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.joyride.R;

public final class TutorialDialog extends AlertDialog.Builder
{
    /**
     * Constructor
     */
    public TutorialDialog(Context context)
    {
        super (context);
        create();
        
        setTitle(context.getString(
                R.string.JOYRIDE_TUTORIAL_DIALOG_TITLE));
        
        setMessage(context.getString(
                R.string.JOYRDIE_TUTORIAL_DIALOG_MESSAGE));
        
        setIcon(R.drawable.joyride_dialog);
       
        // The listener keeps the context because starting the activity needs it.
        setPositiveButton(
                context.getString(
                        R.string.JOYRIDE_TUTORIAL_DIALOG_POSITIVE_BUTTON), 
                new TutorialClickListener(this, context));
        
        setNegativeButton(
                context.getString(
                        R.string.JOYRIDE_TUTORIAL_DIALOG_NEGATIVE_BUTTON),
                new TutorialCancelListener(this));
    }
}
