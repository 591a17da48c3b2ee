/*
 * Follow-up dialog for the NAVIGATE action, built with the stored loop extra as its default.
 * Picking a postal address stores it as the loop extra and builds a title from the action label
 * and the address's name and label. That title is shown in the picker and stored along with the
 * NAVIGATE action, after which the list is refreshed and the settings are saved and sent through
 * the connection helper.
 */
package com.ralroren.screen;

import android.content.Context;

import com.ralroren.contact.PostalAddress;
import com.ralroren.dialogs.ContactAddressDialog;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.ButtonAction;

final class OnButtonPressNavigateListener  extends ContactAddressDialog {
	
	final OnButtonPressActionHandler owner;
	
	private final String message;
	private final ButtonAction type;
	
	OnButtonPressNavigateListener (OnButtonPressActionHandler master, Context context, PostalAddress defStore, String title, ButtonAction buttonAction) {
		super(context, defStore);
		owner = master;
		message = title;
		type = buttonAction;
	}

	@Override
	public void onAddressSelected(PostalAddress contact) {
		//Save the selected address
		owner.activity.prefs.setLoopExtra(contact);
		//Update the action picker display and the stored settings
		String title = new StringBuilder(String.valueOf(message)).append("\n( ").append(contact.getName()).append("  ").append(contact.getLabel()).append(" )").toString();
		owner.activity.spPicker.setLabelAndIcon(title, type.ordinal());
		owner.activity.prefs.setLoopPackage(title);
		owner.activity.prefs.setLoopAction(ButtonAction.NAVIGATE);
		//Refresh the list
		owner.activity.sectionAdapter.notifyDataSetChanged();
		//Save the settings and pass them on
		AppSettings.save(owner.activity, owner.activity.prefs);
		owner.activity.connectionHelper.sendChangeSettings();
	}
}
