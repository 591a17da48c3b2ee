package com.ralroren.screen;

/**
 * Told of a row drag in a TouchListView: whether it just started, and the rows it moves between.
 */
public interface SettingsChangeListener
{
	public void onValueChanged(boolean dragStarted, int from, int to);

}
