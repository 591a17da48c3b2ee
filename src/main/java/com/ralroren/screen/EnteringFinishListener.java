package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/** Finish mode entering screen after time out. */
final class EnteringFinishListener extends DelayedTask {

  final RapidChargeModeEnteringActivity activity;

  /**
   * Constructor.
   *
   * @param activity to finish.
   */
  EnteringFinishListener(RapidChargeModeEnteringActivity activity) {
    this.activity = activity;
  }

  /** Closes screen. */
  @Override
  public final void onTick() {
    // Runs when the timer fires and closes the entering screen without user input.
    activity.finish();
  }
}
