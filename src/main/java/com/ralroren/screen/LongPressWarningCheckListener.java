/*
 * When the compound button on the long-press warning screen becomes checked, clears the first-run
 * flag in the stored settings, saves them and closes the activity; unchecking does nothing.
 */
package com.ralroren.screen;

import android.widget.CompoundButton;

import com.ralroren.settings.AppSettings;

final class LongPressWarningCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final LongPressWarningActivity activity;
	LongPressWarningCheckListener (LongPressWarningActivity owner) {
		activity = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			AppSettings prefs = AppSettings.load(activity);
			prefs.clearFirstRun();
			AppSettings.save(activity, prefs);
			activity.finish();
		}
	}
}
