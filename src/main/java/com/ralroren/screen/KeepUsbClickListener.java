/*
 * On a click, stores the checkbox's checked state as the auto-start flag. The DCP parameters are
 * loaded first, so their other fields are saved back unchanged.
 */
package com.ralroren.screen;

import android.view.View;
import android.widget.CheckBox;

import com.ralroren.service.DcpParams;

final class KeepUsbClickListener implements View.OnClickListener
{

	final AdvancedHardwareActivity activity;

	KeepUsbClickListener(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onClick(View view)
	{
		DcpParams dcpparams = DcpParams.load(activity, false);
		dcpparams.setAutoStart(((CheckBox)view).isChecked());
		DcpParams.save(activity, dcpparams);
	}

}
