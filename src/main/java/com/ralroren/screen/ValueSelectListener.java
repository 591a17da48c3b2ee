/*
 * Callback interface receiving a selected int position through onValueSelected.
 */
package com.ralroren.screen;

public interface ValueSelectListener
{
	public void onValueSelected(int position);

}
