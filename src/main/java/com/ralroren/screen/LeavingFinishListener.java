package com.ralroren.screen;

import com.ralroren.util.DelayedTask;

/** Finish mode leaving screen after time out. */
final class LeavingFinishListener extends DelayedTask {

  final RapidChargeModeLeavingActivity activity;

  /**
   * Constructor.
   *
   * @param activity to finish.
   */
  LeavingFinishListener(RapidChargeModeLeavingActivity activity) {
    this.activity = activity;
  }

  /** Closes screen. */
  @Override
  public final void onTick() {
    // Runs when the timer fires and closes the leaving screen without user input.
    activity.finish();
  }
}
