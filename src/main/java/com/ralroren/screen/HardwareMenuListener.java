/*
 * Routes dispatched callback messages to HardwareMenuActivity by switching on the callback type.
 * Connection events put the device into or out of the hardware menu depending on whether the
 * activity is visible. The activity's pendingReset flag is shared state: connect events clear it
 * and the first disconnect sets it, so repeated disconnects change nothing. Voltage and firmware
 * events cast the message payload and pass the value to the activity.
 */
package com.ralroren.screen;

import com.ralroren.AppUtils;
import com.ralroren.util.DispatchMessage;
import com.ralroren.util.CallbackHandler;
import com.ralroren.service.FirmwareInfoReader;
import com.ralroren.service.PressStatusReader;

/**
 * <pre>
 * HardwareMenuActivity events listener
 *
 */
final class HardwareMenuListener extends CallbackHandler {

  final HardwareMenuActivity activity;

  HardwareMenuListener(HardwareMenuActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onResult(DispatchMessage message) {
    switch (message.callback) {
      case DEVICE_CONNECTED:
      case DEVICE_LEAVING_DCP:
        // The device is asked to enter the hardware menu only while the activity is visible;
        // otherwise it is told to leave.
        if (activity.visible) {
          activity.connectionHelper.enterHwMenu();
        } else {
          activity.connectionHelper.leaveHwMenu();
        }
        activity.showConnected();
        // Clearing the flag re-arms the DEVICE_DISCONNECTED branch, so the next disconnect updates
        // the screen again.
        activity.pendingReset = false;
        break;
      case DEVICE_ENTERING_DCP:
        HardwareMenuActivity.showRapidChargeLayout(activity);
        break;
      case DEVICE_DISCONNECTED:
        // only react to the first disconnect until the device is back
        if (!activity.pendingReset) {
          activity.pendingReset = true;
          // A disconnect while charging shows the rapid charge layout instead of the disconnected
          // view.
          if (AppUtils.isCharging(activity)) {
            HardwareMenuActivity.showRapidChargeLayout(activity);
          } else {
            activity.showDisconnected();
          }
        }
        break;
      case SERVICE_IS_BOUND:
        activity.connectionHelper.enterHwMenu();
        break;
      case JED_VOLTAGE_STATUS:
        // The payload must be a PressStatusReader for this callback, or the cast throws
        // ClassCastException.
        HardwareMenuActivity.showVoltage(activity, ((PressStatusReader) message.payload).getVoltage());
        break;
      case JED_FIRMWARE_INFO:
        HardwareMenuActivity.showFirmwareVersion(activity, ((FirmwareInfoReader) message.payload).getVersion());
        break;
      default:
    }
  }

}
