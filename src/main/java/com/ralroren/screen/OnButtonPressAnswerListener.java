/*
 * Follow-up dialog for the ANSWER action. When a connection type is chosen, it stores that type
 * and the ANSWER action and builds a two-line title from the picker's label and the choice. It
 * shows that title in the picker and stores it as the loop package, then refreshes the list, saves
 * the settings and sends them through the connection helper.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.dialogs.AnswerActionDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;
import com.ralroren.settings.ConnectionType;

final class OnButtonPressAnswerListener  extends AnswerActionDialog {
	
	final OnButtonPressActionHandler owner;
	
	private final String message;
	private final ButtonAction type;
	
	OnButtonPressAnswerListener (OnButtonPressActionHandler master, Context context, String title, ButtonAction buttonAction) {
		super(context);
		owner = master;
		message = title;
		type = buttonAction;
	}

	
	@Override
	public void onActionSelected(ConnectionType connection, String title) {
		//Save the selected connection type
		owner.activity.prefs.setConnectionType(connection);
		//Update the action picker display and the stored settings
		owner.activity.prefs.setLoopAction(ButtonAction.ANSWER);
		// For example, message "Answer" and title "Car" give "Answer\n( Car )"; a null message
		// becomes the text "null".
		title = new StringBuilder(String.valueOf(message)).append("\n( ").append(title).append(" )").toString();
		owner.activity.prefs.setLoopPackage(title);
		owner.activity.spPicker.setLabelAndIcon(title, type.ordinal());
		//Refresh the list
		owner.activity.sectionAdapter.notifyDataSetChanged();
		//Save the settings and pass them on
		AppSettings.save(owner.activity, owner.activity.prefs);
		owner.activity.connectionHelper.sendChangeSettings();
	}

}
