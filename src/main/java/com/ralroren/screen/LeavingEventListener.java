package com.ralroren.screen;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

/** Listener for mode leaving activity. */
final class LeavingEventListener extends CallbackHandler {

  final RapidChargeModeLeavingActivity activity;

  /**
   * Constructor
   *
   * @param activity to observe.
   */
  LeavingEventListener(RapidChargeModeLeavingActivity activity) {
    this.activity = activity;
  }

  /**
   * Reacts to communication state changes.
   *
   * @param msg handler message containing result data.
   */
  @Override
  public final void onResult(DispatchMessage msg) {
    // Only a disconnect matters here; other events leave the screen and its timer as they are.
    switch (msg.callback) {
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
