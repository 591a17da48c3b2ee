package com.ralroren.screen;

/**
 * Callbacks from the colour picker. Changes report the colour with its alpha while the user drags,
 * and selection reports the final colour only.
 */
public interface ColorSelectionListener {
	public void onColorChanged(int pColor, int pAlpha);
	public void onColorSelected(int pColor);
}
