package com.ralroren.screen;

/**
 * Callback for a settings change carrying a flag and two integer values.
 */
public interface SettingsChangeListener
{
	public void onValueChanged(boolean flag, int first, int second);

}
