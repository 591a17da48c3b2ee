/*
 * Reacts to dispatched device and protocol messages for the colour picker screen, and acts on only
 * four message kinds. A connection or DEVICE_LEAVING_DCP makes the helper enter or leave the
 * colour menu, depending on whether the activity is resumed. A disconnect or DEVICE_ENTERING_DCP
 * hands control to the hardware menu screen.
 */
package com.ralroren.screen;

import android.content.Intent;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class ColorPickerEventHandler extends CallbackHandler {
	
	final ColorPickerActivity activity;
	ColorPickerEventHandler(ColorPickerActivity activity) { super(); this.activity = activity; }
	
	@Override
	public final void onResult(DispatchMessage pMessage) {
		switch (pMessage.callback) {
			case DEVICE_CONNECTED:
			case DEVICE_LEAVING_DCP:
				// The activity's resumed flag picks the branch: a resumed screen enters the colour
				// menu, and a paused one leaves it, so the helper follows whether the screen is in
				// front.
				if (activity.resumed) {
					activity.lifecycleHelper.enterColorMenu();
				} else {
					activity.lifecycleHelper.leaveColorMenu();
				}
				break;
			case DEVICE_DISCONNECTED:
			case DEVICE_ENTERING_DCP:
			{
				// Opens the hardware menu by its intent action, then finishes this activity so
				// back navigation does not return to the colour picker.
				final Intent i = new Intent("com.ralroren.HARDWAREMENU");
		        activity.startActivity(i);
		        activity.finish();
				break;
			}
			// Every remaining message kind is listed with no action and falls through to the
			// break.
			case DEVICE_PREPARE_ENTER_DCP:
			case DEVICE_FAILED_DCP:
			case DEVICE_PREPARE_LEAVE_DCP:
			case JED_DOUBLE_PRESS:
			case JED_LONG_PRESS:
			case JED_PRESS_COUNT:
			case JED_TRIPLE_PRESS:
			case JED_PUSH_DCP:
			case JED_LONG_PRESS_READY:
			case JED_INVALID_PRESS:
			case JED_VOLTAGE_STATUS:
			case JED_VOLTAGE_WARNING:
			case JED_SINGLE_PRESS:
			case JED_PUSH_PRESS:
			case JED_PUSH_RELEASE:
			case USR_CHANGE_SETTINGS:
			case JED_FIRMWARE_INFO:
			case INVALID_FRAME:
			case LOG_AVAILABLE:
			case PROTOCOL_COMPLETE:
			case PROTOCOL_DCP_READY:
			case PROTOCOL_ERROR:
			case PROTOCOL_READY:
			case SERVICE_IS_BOUND:
			case USR_ADD_LISTENER:
			case USR_DCP_RETRY:
			case USR_DISMISS_RAPID_CHARGE:
			case USR_ENTER_COLOR_MENU:
			case USR_ENTER_HW_MENU:
			case USR_LEAVE_COLOR_MENU:
			case USR_LEAVE_HW_MENU:
			case USR_QUIT_JOYRIDE_ACTIVITY:
			case USR_REM_LISTENER:
			case USR_REQUEST_DCP:
			case USR_GET_VOLTAGE:
			case USR_SET_LED:
			case USR_SET_LED_IDLE_TIMEOUT:
			case USR_UPDATE_HW_SETTINGS:
			case VALID_FRAME:break;
			case DEBUG: break;
		}
	}
}
