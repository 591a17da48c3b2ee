package com.ralroren.screen;

/**
 * Callbacks from the colour picker. Changes report the colour with the slider position while the
 * user drags, and selection reports the final colour only.
 */
public interface ColorSelectionListener {
	public void onColorChanged(int color, int position);
	public void onColorSelected(int color);
}
