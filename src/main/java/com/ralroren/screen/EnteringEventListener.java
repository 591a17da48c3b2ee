package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

/** Listener for mode entering activity. */
final class EnteringEventListener extends CallbackHandler {

  final RapidChargeModeEnteringActivity activity;

  /**
   * Constructor
   *
   * @param activity to observe.
   */
  EnteringEventListener(RapidChargeModeEnteringActivity activity) {
    this.activity = activity;
  }

  /**
   * Reacts to communication state changes.
   *
   * @param msg handler message containing result data.
   */
  @Override
  public final void onResult(DispatchMessage msg) {
    switch (msg.callback) {
      case DEVICE_ENTERING_DCP: // Closes after timer.
        // Entering this mode does not close the screen at once; it stays visible until the delayed
        // task finishes it.
        activity.timer.scheduleAfter(500L);
        break;
      case DEVICE_DISCONNECTED: // Closes screen.
        // Cancel first so that a pending tick cannot call finish again after the disconnect closes
        // the screen.
        activity.timer.cancel();
        activity.finish();
        break;
      default:
        break;
    }
  }
}
