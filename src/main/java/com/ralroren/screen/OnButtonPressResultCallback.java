/*
 * Single-choice dialog for the button-press screen: the chosen id is moved to the end of the app
 * loop adapter, then the list is refreshed and the settings are saved and sent through the
 * connection helper.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.SingleChoiceDialog;
import com.ralroren.settings.AppSettings;

final class OnButtonPressResultCallback extends SingleChoiceDialog {
	
	
	final OnButtonPressActivity activity;
	OnButtonPressResultCallback (OnButtonPressActivity owner, Context context) {
		super(context);
		activity = owner;
	}

	@Override
	public void onSelected(String id) {
		activity.appLoopAdapter.moveToEnd(id);
		activity.sectionAdapter.notifyDataSetChanged();
		
		//Persist the changed configuration
		AppSettings.save(activity, activity.prefs);
		activity.connectionHelper.sendChangeSettings();
	}
}
