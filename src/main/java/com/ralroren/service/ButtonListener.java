/*
 * Routes dispatcher callbacks into ButtonController state and turns press counts into button
 * descriptions. Connect and DCP events open a suppression window by setting active and scheduling
 * the owner's timeout. While that window is open, press counts are sent as JED_INVALID_PRESS skips
 * instead of being decoded.
 */
package com.ralroren.service;

import com.ralroren.util.DispatchMessage;
import com.ralroren.util.CallbackHandler;

final class ButtonListener
extends CallbackHandler
{
	final ButtonController owner;
	
	ButtonListener( final ButtonController owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResult( final DispatchMessage message )
	{
		switch( message.callback )
		{
			
		case DEVICE_CONNECTED:
		
			// registered stays set until DEVICE_DISCONNECTED, so repeated connect callbacks open
			// the window only once per connection.
			if ( !owner.registered )
			{
				owner.active = true;
				// The delay comes from getCurrentLevel, which builds a new DcpSettings and reloads
				// the stored settings on every call.
				owner.timeout.scheduleAfter( DcpSettings.getCurrentLevel( owner.service.getContext() ) );
				owner.registered = true;
			}
			break;
			
		case USR_ENTER_HW_MENU:
		
			owner.in_menu = true;
			break;
			
		case DEVICE_ENTERING_DCP:
		
			owner.dcpEntered = true;
			break;
			
		case JED_LONG_PRESS_READY:
		case DEVICE_LEAVING_DCP:
		
			// A re-arm needs both an entered hardware menu and an earlier DEVICE_ENTERING_DCP.
			// dcpEntered is cleared afterwards, so each entry re-arms only once.
			if ( owner.in_menu && owner.dcpEntered )
			{
				// Cancelling first drops any pending tick, so the new delay starts fresh.
				owner.cancelTimeout();
				owner.active = true;
				owner.timeout.scheduleAfter( DcpSettings.getCurrentLevel( owner.service.getContext() ) );
				owner.dcpEntered = false;
			}
			break;
			
		case USR_LEAVE_HW_MENU:
		
			owner.in_menu = false;
			// Leaving the menu closes any open window, so presses are decoded at once; dcpEntered
			// is left as it is.
			owner.cancelTimeout();
			break;
			
		case DEVICE_DISCONNECTED:
		
			owner.resetPress();
			owner.registered = false;
			break;
			
		case JED_PRESS_COUNT:
		
			if ( owner.active )
			{
				owner.service.getDispatcher().sendDescription( LogCategory.BUTTON, DeviceEvent.JED_INVALID_PRESS, "JED_BUTTON_SKIP " + message.code );
				break;
			}
			// Counts 1 to 3 map to single, double and triple presses, and 0xFE maps to a long
			// press. Any other count, 0 included, is reported as JED_INVALID_COUNT with the raw
			// code.
			switch ( message.code )
			{
			case 1:
			
				owner.service.getDispatcher().sendDescription( LogCategory.BUTTON, DeviceEvent.JED_SINGLE_PRESS, "JED_SHORT_PRESS" );
				break;
				
			case 2:
			
				owner.service.getDispatcher().sendDescription( LogCategory.BUTTON, DeviceEvent.JED_DOUBLE_PRESS, "JED_DOUBLE_PRESS" );
				break;
				
			case 3:
			
				owner.service.getDispatcher().sendDescription( LogCategory.BUTTON, DeviceEvent.JED_TRIPLE_PRESS, "JED_TRIPLE_PRESS" );
				break;
				
			case 0xFE:
			
				owner.service.getDispatcher().sendDescription( LogCategory.BUTTON, DeviceEvent.JED_LONG_PRESS, "JED_LONG_PRESS" );
				break;
				
			default:
			
				owner.service.getDispatcher().sendDescription( LogCategory.BUTTON, DeviceEvent.JED_INVALID_PRESS, "JED_INVALID_COUNT " + message.code );
				break;
				
			}
			break;
			
		default:
		
			break;
			
		}
	}
}
