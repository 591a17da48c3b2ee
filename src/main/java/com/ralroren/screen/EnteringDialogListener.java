package com.ralroren.screen;

import android.content.Context;
import com.ralroren.dialogs.RapidChargeDialog;

/** Listener for entering mode dialog. */
final class EnteringDialogListener extends RapidChargeDialog {

  final RapidChargeModeEnteringActivity activity;

  /**
   * Constructor.
   *
   * @param activity to communicate with.
   * @param context context.
   */
  EnteringDialogListener(RapidChargeModeEnteringActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public final void onOk() {
    // Closes without any further action.
    activity.finish();
  }

  /** {@inheritDoc} */
  @Override
  public final void onConfigure() {
    // The connect screen is opened before this one finishes, so the user lands on it rather than
    // the previous screen.
    OnConnectActivity.launchBottom(activity);
    activity.finish();
  }
}
