package com.ralroren.screen;

import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ralroren.joyride.R;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.service.DcpParams;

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
		// Events without a case are ignored.
		switch (message.callback)
		{
		default:
			return;

		case DEVICE_CONNECTED:
			activity.setTitle("JoyRide Connected");
			return;

		case DEVICE_DISCONNECTED:
			activity.setTitle("JoyRide Disconnected");
			return;

		case DEVICE_ENTERING_DCP:
			activity.setTitle("Joyride in Fast Charge Mode");
			return;

		// Leaving DCP and a failed DCP have no branch, so the title does not change for them.
		case DEVICE_PREPARE_ENTER_DCP:
			activity.setTitle("Switching to DCP mode...");
			return;
			
		case DEVICE_PREPARE_LEAVE_DCP:
			activity.setTitle("Switching to SDP mode...");
			return;
		
		// Fills the controls from stored parameters. These setProgress calls have fromUser false,
		// so the seek listeners update their labels without saving.
		case USR_DCP_RETRY:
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

}
