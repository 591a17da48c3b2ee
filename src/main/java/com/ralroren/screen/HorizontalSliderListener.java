package com.ralroren.screen;

/**
 * <pre>
 * Receives the color selection events of a HorizontalSlider and stores
 * the selected color and position on it.
 *
 */
final class HorizontalSliderListener implements ColorSelectionListener {

  final HorizontalSlider slider;
  
  HorizontalSliderListener(HorizontalSlider slider) {
    this.slider = slider;
  }
  
  @Override
  public final void onColorSelected(int color) {
    slider.color = color;
  }
  
  @Override
  public final void onColorChanged(int color, int position) {
    slider.color = color;
    slider.position = position;
  }

}
