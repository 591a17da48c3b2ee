/*
 * Keeps the DCP power reset label in step with its seek bar, and writes the value into the stored
 * DCP parameters as the VBUS timeout only when the user moved the bar.
 */
package com.ralroren.screen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroren.joyride.R;
import com.ralroren.service.DcpParams;

final class DcpPowerTimeoutListener implements SeekBar.OnSeekBarChangeListener
{

	final AdvancedHardwareActivity activity;

	DcpPowerTimeoutListener(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		TextView textview = (TextView)activity.findViewById(R.id.TV_DCP_POWER_RESET_TIME);
		textview.setText(String.format("DCP Power Reset Timeout - %d ms", progress));
		// Calls made from code, such as when HardwareEventHandler fills the bars, arrive with
		// fromUser false and only refresh the label.
		if (fromUser)
		{
			// The parameters are loaded, changed in one field and saved back, so the other stored
			// values are kept.
			DcpParams dcpparams = DcpParams.load(activity, false);
			dcpparams.setVbusTimeout(progress);
			DcpParams.save(activity, dcpparams);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{

	}

}
