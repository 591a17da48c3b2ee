/*
 * Follow-up dialog for the CALL action, built with the stored loop config as its default. Picking
 * a phone number stores it as the loop config and builds a title from the action label and the
 * contact's name and type. That title is shown in the picker and stored along with the CALL
 * action, after which the list is refreshed and the settings are saved and sent through the
 * connection helper.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PhoneNumber;
import com.ralroren.dialogs.ContactPhoneSelectDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class OnButtonPressCallListener extends ContactPhoneSelectDialog {
	
	final OnButtonPressActionHandler owner;
	
	private final String message;
	private final ButtonAction type;
	
	OnButtonPressCallListener (OnButtonPressActionHandler master, Context context, PhoneNumber defStore, String title, ButtonAction buttonAction) {
		super(context, defStore);
		owner = master;
		message = title;
		type = buttonAction;
	}

	@Override
	public void onContactSelected(PhoneNumber contact) {
		//Save the selected contact
		owner.activity.prefs.setLoopConfig(contact);
		//Update the action picker display and the stored settings
		String title = new StringBuilder(String.valueOf(message)).append("\n( ").append(contact.getName()).append("  ").append(contact.getType()).append(" )").toString();
		owner.activity.spPicker.setLabelAndIcon(title, type.ordinal());
		owner.activity.prefs.setLoopPackage(title);
		owner.activity.prefs.setLoopAction(ButtonAction.CALL);
		//Refresh the list
		owner.activity.sectionAdapter.notifyDataSetChanged();
		//Save the settings and pass them on
		AppSettings.save(owner.activity, owner.activity.prefs);
		owner.activity.connectionHelper.sendChangeSettings();
	}
}
