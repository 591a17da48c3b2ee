package com.ralroren.dialogs;

import android.content.DialogInterface;

import com.ralroren.AppUtils;
import com.ralroren.adapter.ButtonActionAdapter;
import com.ralroren.contact.PhoneBook;
import com.ralroren.settings.ButtonAction;

/**
 * Listener to process the button action choice click
 *
 */
final class ActionClickListener implements DialogInterface.OnClickListener
{
    /** Handle button choice */
    final ActionPickerDialog owner;
    
    /** Where the action is in the adapter. */
    private final ButtonActionAdapter adapter;
    
    /**
     * Constructor
     * 
     * @param owner Reference to object in outer class
     * @param adapter Adapter holding the action labels
     */
    ActionClickListener(
            ActionPickerDialog owner,
            ButtonActionAdapter adapter)
    {
        this.owner = owner;
        this.adapter = adapter;
    }

    /**
     * Process onClick event 
     * 
     * @param dialog Dialog to cancel
     * @param which position in the list which was clicked
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        // Rows 0–9 must line up with the adapter; labels come from enum ordinals, so the enum and
        // adapter orders must agree.
        switch(which)
        {
            case 0:
                // Make sure app is installed and alert if NOT.
                if(!AppUtils.isRadarInstalled(owner.context))
                {
                    // DO_NOTHING is stored while the notice is shown, so the button stays
                    // unassigned until the app is installed.
                    new IradarNotInstalledDialog(owner.context).show();
                    
                    // Do nothing until user fixes problem
                    owner.onActionSelected(
                            ButtonAction.DO_NOTHING,
                            adapter.getLabel(ButtonAction.DO_NOTHING.ordinal()));
                }
                else
                {
                    owner.onActionSelected(
                            ButtonAction.LAUNCH_IRADAR,
                            adapter.getLabel(ButtonAction.LAUNCH_IRADAR.ordinal()));
                }
            break;
            
            // Let the user choose another app for launch
            case 1:
                // The app name arrives later through OtherAppNameDialog as LAUNCH_OTHER_APP; no
                // action is reported now.
                new OtherAppNameDialog(this, owner.context).show();
            break;
            
            case 2:
                owner.onActionSelected(
                        ButtonAction.LAUNCH_APP_LOOP,
                        adapter.getLabel(ButtonAction.LAUNCH_APP_LOOP.ordinal()));
            break;
            
            case 3:
                owner.onActionSelected(
                        ButtonAction.REPORT_POLICE,
                        adapter.getLabel(ButtonAction.REPORT_POLICE.ordinal()));
            break;
             
            case 4:
                owner.onActionSelected(
                        ButtonAction.PLAY_PAUSE_AUDIO,
                        adapter.getLabel(ButtonAction.PLAY_PAUSE_AUDIO.ordinal()));
            break;
            
            case 5:
                owner.onActionSelected(
                        ButtonAction.OPEN_SETTINGS,
                        adapter.getLabel(ButtonAction.OPEN_SETTINGS.ordinal()));
            break;
            
            case 6:
            {
                // Calling needs a device id; without one DO_NOTHING is reported and a notice
                // shown.
                if(!AppUtils.hasDeviceId(owner.context))
                {
                    new PhoneNotAvailableDialog(owner.context).show();
                    
                    // Do nothing until user fixes problem
                    owner.onActionSelected(
                            ButtonAction.DO_NOTHING,
                            adapter.getLabel(ButtonAction.DO_NOTHING.ordinal()));
                }
                else
                {
                    // Do we have any stored numbers?
                    PhoneBook contact = new PhoneBook(owner.context);
                    
                    // CALL is only set when at least one contact is stored.
                    if(contact.getContactCount() > 0)
                    {
                        owner.onActionSelected(
                                ButtonAction.CALL,
                                adapter.getLabel(ButtonAction.CALL.ordinal()));
                    }
                    else
                    {
                        // No stored numbers. Alert user and let them choose another action
                        new PhoneNumbersNotAvailableDialog(owner.context).show();
                        
                        // Do nothing until user fixes problem
                        owner.onActionSelected(
                                ButtonAction.DO_NOTHING,
                                adapter.getLabel(ButtonAction.DO_NOTHING.ordinal()));
                    }
                }
            }
            break;
            
            case 7:
            {
                // NAVIGATE is only set when a navigation app exists; otherwise the market offer is
                // shown.
                if(AppUtils.hasNavigationApp(owner.context))
                {
                    owner.onActionSelected(
                            ButtonAction.NAVIGATE,
                            adapter.getLabel(ButtonAction.NAVIGATE.ordinal()));
                }
                else
                {
                    // No navigation app; alert the user
                    new GnavNotInstalledDialog(owner.context).show();
                    
                    // Do nothing until user fixes problem
                    owner.onActionSelected(
                            ButtonAction.DO_NOTHING,
                            adapter.getLabel(ButtonAction.DO_NOTHING.ordinal()));
                }
            }
            break;
            
            case 8:
            {
                // Answering also needs a device id.
                if(AppUtils.hasDeviceId(owner.context))
                {
                    owner.onActionSelected(
                            ButtonAction.ANSWER,
                            adapter.getLabel(ButtonAction.ANSWER.ordinal()));
                }
                else
                {
                    new PhoneNotAvailableDialog(owner.context).show();
                    
                    // Do nothing until user fixes problem
                    owner.onActionSelected(
                            ButtonAction.DO_NOTHING,
                            adapter.getLabel(ButtonAction.DO_NOTHING.ordinal()));
                }
            }
            break;
            
            case 9:
                // Don't do anything. Let the user choose another action.
                owner.onActionSelected(
                        ButtonAction.DO_NOTHING,
                        adapter.getLabel(ButtonAction.DO_NOTHING.ordinal()));
            break;
        }
        // Runs after every row, including rows that opened a follow-up dialog.
        dialog.cancel(); 
    }
}
