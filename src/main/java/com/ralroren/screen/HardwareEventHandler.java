package com.ralroren.screen;

import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ralroren.joyride.R;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.service.DcpParams;
import com.ralroren.service.DeviceEvent;

/**
 * Updates the hardware screen title for connection and mode events, and reloads the controls from
 * stored parameters on a retry event.
 */
final class HardwareEventHandler extends CallbackHandler
{

	final AdvancedHardwareActivity activity;

	HardwareEventHandler(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onResult(DispatchMessage message)
	{
		// The fixed case numbers come from the table below; unlisted events map to 0 and are
		// ignored.
		switch (getEventCodes()[message.callback.ordinal()])
		{
		default:
			return;

		// Case 9 is DEVICE_CONNECTED and case 10 is DEVICE_DISCONNECTED.
		case 9: // '\t'
			activity.setTitle("JoyRide Connected");
			return;

		case 10: // '\n'
			activity.setTitle("JoyRide Disconnected");
			return;

		// Case 11 is DEVICE_ENTERING_DCP.
		case 11: // '\013'
			activity.setTitle("Joyride in Fast Charge Mode");
			return;

		// Case 13 is DEVICE_PREPARE_ENTER_DCP and case 14 is DEVICE_PREPARE_LEAVE_DCP. Cases 12
		// and 15 have no branch, so the title does not change for them.
		case 13: // '\r'
			activity.setTitle("Switching to DCP mode...");
			return;
			
		case 14: // '\016'
			activity.setTitle("Switching to SDP mode...");
			return;
		
		// Case 44 is USR_DCP_RETRY. It fills the controls from stored parameters. These
		// setProgress calls have fromUser false, so the seek listeners update their labels without
		// saving.
		case 44: // ','
			DcpParams dcpparams = DcpParams.load(activity, false);
			SeekBar powerResetBar = (SeekBar)activity.findViewById(R.id.SEEK_DCP_POWER_RESET);
			SeekBar resistorBar = (SeekBar)activity.findViewById(R.id.SEEK_DCP_RESISTOR_TIME);
			SeekBar reconnectBar = (SeekBar)activity.findViewById(R.id.SEEK_DCP_RECONNECTING_TIMEOUT);
			CheckBox keepUsbBox = (CheckBox)activity.findViewById(R.id.CB_KEEP_USB_ENABLE);
			CheckBox useFromNowBox = (CheckBox)activity.findViewById(R.id.CB_USE_FROM_NOW);
			powerResetBar.setProgress(dcpparams.getVbusTimeout());
			resistorBar.setProgress(dcpparams.getRetryDelay());
			reconnectBar.setProgress(dcpparams.getDcpTimeout());
			keepUsbBox.setChecked(dcpparams.isAutoStart());
			// The "use from now" box shows the stored isDirty flag, not the activity's useFromNow
			// field.
			useFromNowBox.setChecked(dcpparams.isDirty());
			return;

		}
	}
	
	/**
	 * Uses the same case numbers as the splash listener's table. Keep the two tables in step if
	 * the case values ever change.
	 */
	private static int     eventCodes[];
    // Maps each event to the case number used in the switch above
    private static int[] getEventCodes()
    {
        if (eventCodes == null)
        {
            // One slot per enum constant. Each guarded entry is skipped on its own if that
            // constant is gone.
            int codes[] = new int[DeviceEvent.values().length];
            try{codes[DeviceEvent.DEBUG.ordinal()] = 1;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_CONNECTED.ordinal()] = 9;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_DISCONNECTED.ordinal()] = 10;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_ENTERING_DCP.ordinal()] = 11;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_FAILED_DCP.ordinal()] = 15;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_LEAVING_DCP.ordinal()] = 12;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_PREPARE_ENTER_DCP.ordinal()] = 13;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.DEVICE_PREPARE_LEAVE_DCP.ordinal()] = 14;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.INVALID_FRAME.ordinal()] = 4;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_DOUBLE_PRESS.ordinal()] = 18;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_FIRMWARE_INFO.ordinal()] = 29;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_INVALID_PRESS.ordinal()] = 24;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_LONG_PRESS.ordinal()] = 20;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_LONG_PRESS_READY.ordinal()] = 23;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_PRESS_COUNT.ordinal()] = 21;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_PUSH_DCP.ordinal()] = 22;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_PUSH_PRESS.ordinal()] = 27;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_PUSH_RELEASE.ordinal()] = 28;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_SINGLE_PRESS.ordinal()] = 17;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_TRIPLE_PRESS.ordinal()] = 19;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_VOLTAGE_STATUS.ordinal()] = 25;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.JED_VOLTAGE_WARNING.ordinal()] = 26;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.LOG_AVAILABLE.ordinal()] = 2;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.PROTOCOL_COMPLETE.ordinal()] = 5;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.PROTOCOL_DCP_READY.ordinal()] = 8;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.PROTOCOL_ERROR.ordinal()] = 7;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.PROTOCOL_READY.ordinal()] = 6;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.SERVICE_IS_BOUND.ordinal()] = 16;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_ADD_LISTENER.ordinal()] = 35;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_CHANGE_SETTINGS.ordinal()] = 32;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_DCP_RETRY.ordinal()] = 44;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_DISMISS_RAPID_CHARGE.ordinal()] = 37;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_ENTER_COLOR_MENU.ordinal()] = 40;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_ENTER_HW_MENU.ordinal()] = 38;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_GET_VOLTAGE.ordinal()] = 31;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_LEAVE_COLOR_MENU.ordinal()] = 41;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_LEAVE_HW_MENU.ordinal()] = 39;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY.ordinal()] = 42;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_REM_LISTENER.ordinal()] = 36;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_REQUEST_DCP.ordinal()] = 34;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_SET_LED.ordinal()] = 30;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_SET_LED_IDLE_TIMEOUT.ordinal()] = 33;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.USR_UPDATE_HW_SETTINGS.ordinal()] = 43;} catch (NoSuchFieldError ignored) { }
            try{codes[DeviceEvent.VALID_FRAME.ordinal()] = 3;} catch (NoSuchFieldError ignored) { }
            // Assigned only after every entry is written.
            eventCodes = codes;
        }
        return eventCodes;
    }

}
