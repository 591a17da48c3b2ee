package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.service.DeviceEvent;

/**
 * Receives device events for the splash screen and records only whether a device is connected;
 * every other event is ignored.
 */
final class SplashStateListener extends CallbackHandler
{

	final SplashActivity activity;

	SplashStateListener(SplashActivity splashActivity)
	{
		this.activity = splashActivity;
	}

	@Override
	public final void onResult(DispatchMessage message)
	{
		// The table turns the event's ordinal into a fixed case number, so reordering DeviceEvent
		// does not change which case runs. Events missing from the table read as 0 and fall to
		// default.
		switch (getEventCodes()[message.callback.ordinal()])
		{
		default:
			break;

		// Case 9 is DEVICE_CONNECTED in the table below.
		case 9: // '\t'
			SplashActivity connectedActivity = this.activity;
			connectedActivity.deviceConnected = true;
			break;

		// Case 10 is DEVICE_DISCONNECTED in the table below.
		case 10: // '\n'
			SplashActivity disconnectedActivity = this.activity;
			disconnectedActivity.deviceConnected = false;
			break;
		}
	}

    /**
     * Built lazily on first use. Two threads racing here would each build an equal table, so the
     * last write wins harmlessly.
     */
    private static int[]    eventCodes;
	// Maps each event to the case number used in the switch above
	private static int[] getEventCodes()
	{
		if (eventCodes == null)
		{
			// Sized from the current enum, so every ordinal has a slot. Unlisted events keep 0,
			// which no case matches.
			int codes[] = new int[DeviceEvent.values().length];
			// Each entry is guarded on its own: if a constant no longer exists, only that entry is
			// skipped and the rest of the table is still built.
			try { codes[DeviceEvent.DEBUG.ordinal()] = 1; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_CONNECTED.ordinal()] = 9; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_DISCONNECTED.ordinal()] = 10; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_ENTERING_DCP.ordinal()] = 11; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_FAILED_DCP.ordinal()] = 15; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_LEAVING_DCP.ordinal()] = 12; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_PREPARE_ENTER_DCP.ordinal()] = 13; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.DEVICE_PREPARE_LEAVE_DCP.ordinal()] = 14; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.INVALID_FRAME.ordinal()] = 4; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_DOUBLE_PRESS.ordinal()] = 18; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_FIRMWARE_INFO.ordinal()] = 29; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_INVALID_PRESS.ordinal()] = 24; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_LONG_PRESS.ordinal()] = 20; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_LONG_PRESS_READY.ordinal()] = 23; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_PRESS_COUNT.ordinal()] = 21; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_PUSH_DCP.ordinal()] = 22; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_PUSH_PRESS.ordinal()] = 27; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_PUSH_RELEASE.ordinal()] = 28; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_SINGLE_PRESS.ordinal()] = 17; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_TRIPLE_PRESS.ordinal()] = 19; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_VOLTAGE_STATUS.ordinal()] = 25; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.JED_VOLTAGE_WARNING.ordinal()] = 26; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.LOG_AVAILABLE.ordinal()] = 2; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.PROTOCOL_COMPLETE.ordinal()] = 5; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.PROTOCOL_DCP_READY.ordinal()] = 8; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.PROTOCOL_ERROR.ordinal()] = 7; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.PROTOCOL_READY.ordinal()] = 6; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.SERVICE_IS_BOUND.ordinal()] = 16; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_ADD_LISTENER.ordinal()] = 35; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_CHANGE_SETTINGS.ordinal()] = 32; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_DCP_RETRY.ordinal()] = 44; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_DISMISS_RAPID_CHARGE.ordinal()] = 37; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_ENTER_COLOR_MENU.ordinal()] = 40; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_ENTER_HW_MENU.ordinal()] = 38; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_GET_VOLTAGE.ordinal()] = 31; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_LEAVE_COLOR_MENU.ordinal()] = 41; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_LEAVE_HW_MENU.ordinal()] = 39; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY.ordinal()] = 42; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_REM_LISTENER.ordinal()] = 36; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_REQUEST_DCP.ordinal()] = 34; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_SET_LED.ordinal()] = 30; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_SET_LED_IDLE_TIMEOUT.ordinal()] = 33; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.USR_UPDATE_HW_SETTINGS.ordinal()] = 43; }
			catch (NoSuchFieldError ignored) { }
			try { codes[DeviceEvent.VALID_FRAME.ordinal()] = 3; }
			catch (NoSuchFieldError ignored) { }
			// Published only once fully filled, so a reader never sees a half-built table.
			eventCodes = codes;
		}
		return eventCodes;
	}

}
