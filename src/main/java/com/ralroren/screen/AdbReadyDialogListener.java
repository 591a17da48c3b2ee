package com.ralroren.screen;

import android.content.Context;
import com.ralroren.dialogs.AdbReadyDialog;

/** Listener for hardware instruction dialog. */
final class AdbReadyDialogListener extends AdbReadyDialog {

  final AdbReadyActivity activity;

  /**
   * Constructor.
   *
   * @param activity to communicate with.
   * @param context context.
   */
  AdbReadyDialogListener(AdbReadyActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  /**
   * Display the hardware screen on accept.
   */
  @Override
  public final void onAccepted() {
    // The screen closes after this call whatever it does, so accepting always dismisses this
    // activity.
    CobraJoyRideHardware.launch(activity);
    activity.finish();
  }
}
