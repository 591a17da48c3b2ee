/*
 * Keeps the DCP resistor label in step with its seek bar and, only for user moves, stores the
 * value as the retry delay in the DCP parameters.
 */
package com.ralroren.screen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroren.joyride.R;
import com.ralroren.service.DcpParams;

final class DcpResistorTimeoutListener implements SeekBar.OnSeekBarChangeListener
{

	final AdvancedHardwareActivity activity;

	DcpResistorTimeoutListener(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		TextView textview = (TextView)activity.findViewById(R.id.TV_DCP_RESISTOR_TIME);
		textview.setText(String.format("DCP Resistor Timeout - %d ms", progress));
		// Code-driven setProgress calls pass fromUser false, so they update the text without
		// writing.
		if (fromUser)
		{
			// Reloading before the change keeps the other stored fields as they were.
			DcpParams dcpparams = DcpParams.load(activity, false);
			dcpparams.setRetryDelay(progress);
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
