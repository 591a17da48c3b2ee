/*
 * Reacts to a choice in the button-press action picker. CALL, NAVIGATE and ANSWER need a further
 * choice, so each hands off to a follow-up dialog seeded with the stored contact, address or
 * connection type, and that dialog's callback completes the update. Any other action is applied
 * here: the picker label and icon change, the title and action are stored, the list is refreshed,
 * and the settings are saved and sent through the connection helper.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.ActionPickerDialog;
import com.ralroren.dialogs.AnswerActionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class OnButtonPressActionHandler  extends ActionPickerDialog  {

	final OnButtonPressActivity activity;
	OnButtonPressActionHandler (OnButtonPressActivity owner, Context context){
		super(context);
		activity = owner;
	}
	
	@Override
	public void onActionSelected(ButtonAction type, String title) {
		switch (type) {
		case CALL:
			new OnButtonPressCallListener(this, activity, activity.prefs.getLoopConfig(), title, type);
			break;
		case NAVIGATE:
			new OnButtonPressNavigateListener(this, activity, activity.prefs.getLoopExtra(), title, type);
			break;
		case ANSWER:
			AnswerActionDialog dialog = new OnButtonPressAnswerListener (this, activity, title, type);
			// The answer dialog receives the stored connection type before the plain show call.
			dialog.show(activity.prefs.getConnectionType());
			dialog.show();
			break;
		default:
			//Update the action picker display and the stored settings
			activity.spPicker.setLabelAndIcon(title, type.ordinal());
			activity.prefs.setLoopPackage(title);
			activity.prefs.setLoopAction(type);
			//Refresh the list
			activity.sectionAdapter.notifyDataSetChanged();
			//Save the settings and pass them on
			AppSettings.save(activity, activity.prefs);
			activity.connectionHelper.sendChangeSettings();
		}
	}
	
	
}
