package com.ralroren.screen;

import android.content.Context;
import com.ralroren.dialogs.RapidChargeDialog;

/** Listener for leaving mode dialog. */
final class LeavingDialogListener extends RapidChargeDialog {

  final RapidChargeModeLeavingActivity activity;

  /**
   * Constructor.
   *
   * @param activity to communicate with.
   * @param context context.
   */
  LeavingDialogListener(RapidChargeModeLeavingActivity activity, Context context) {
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
