/*
 * Callback receiving a boolean state and a position, for example ToggleEditListener's drag mode
 * and hit row.
 */
package com.ralroren.screen;

public interface StateChangeListener
{
	public void onStateChanged(boolean state, int position);

}
