/*
 * Copies the clicked checkbox's state into the activity's useFromNow field only. Unlike
 * KeepUsbClickListener, it saves nothing.
 */
package com.ralroren.screen;

import android.view.View;
import android.widget.CheckBox;

final class UseFromNowClickListener implements View.OnClickListener
{

	final AdvancedHardwareActivity activity;

	UseFromNowClickListener(AdvancedHardwareActivity hardwareActivity)
	{
		this.activity = hardwareActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.useFromNow = ((CheckBox)view).isChecked();
	}

}
