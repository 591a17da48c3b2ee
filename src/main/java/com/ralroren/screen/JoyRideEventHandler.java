/*
 * Listens for dispatched device messages for the hardware screen and acts only on a connection, by
 * scheduling that screen's main-launch task. Every other message kind, disconnects included, is
 * listed and ignored. The task lives on the hardware object, so repeated connection messages each
 * call scheduleAfter on that same task.
 */
package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class JoyRideEventHandler extends CallbackHandler {
	
	final CobraJoyRideHardware hardware;
	JoyRideEventHandler(CobraJoyRideHardware hardware) { super(); this.hardware = hardware; }

	@Override
	public final void onResult(DispatchMessage pMessage) {
		switch (pMessage.callback) {

			case DEVICE_CONNECTED:
				// Waits one second after the device connects before the main screen opens, so it
				// does not react to the connection at once.
				hardware.launchMainTask.scheduleAfter(1000L);
				break;
		    // None of these cases touch the pending launch, so a disconnect handled here neither
		    // cancels it nor leaves the screen.
		    case DEVICE_DISCONNECTED:
		    case DEVICE_ENTERING_DCP:
		    case DEVICE_FAILED_DCP:
		    case DEVICE_LEAVING_DCP:
		    case DEVICE_PREPARE_ENTER_DCP:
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
		    case JED_PUSH_PRESS:
		    case JED_PUSH_RELEASE:
		    case USR_CHANGE_SETTINGS:
			case JED_SINGLE_PRESS:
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
		    case VALID_FRAME:
		    case DEBUG: break;
		}
	}
}
