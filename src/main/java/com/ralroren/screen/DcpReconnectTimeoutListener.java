/*
 * Keeps the DCP reconnecting label in step with its seek bar and, for user moves only, stores the
 * value as the DCP timeout. For example, progress 300 shows "DCP Reconnecting Timeout - 300 ms".
 */
package com.ralroren.screen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroren.joyride.R;
import com.ralroren.service.DcpParams;

final class DcpReconnectTimeoutListener implements SeekBar.OnSeekBarChangeListener
{

	final AdvancedHardwareActivity activity;

    DcpReconnectTimeoutListener(AdvancedHardwareActivity hardwareActivity)
    {
        this.activity = hardwareActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        TextView textview = (TextView)activity.findViewById(R.id.TV_DCP_RECONNECTING_TIMEOUT);
        textview.setText(String.format("DCP Reconnecting Timeout - %d ms", progress));
        // Bars filled from code pass fromUser false, so they only relabel and do not save again.
        if (fromUser)
        {
            // Load, modify and save keeps every other stored field unchanged.
            DcpParams dcpparams = DcpParams.load(activity, false);
            dcpparams.setDcpTimeout(progress);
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
