/*
 * Callback interface that receives an int position through onIndexChanged.
 */
package com.ralroren.screen;

public interface IndexChangeListener
{
	public void onIndexChanged(int position);

}
