package com.ralroren.screen;

import com.ralroren.AppUtils;
import com.ralroren.events.ServiceMessage;
import com.ralroren.events.ServiceListener;
import com.ralroren.service.FirmwareInfo;
import com.ralroren.service.VoltageStatus;

/**
 * <pre>
 * HardwareMenuActivity events listener
 *
 */
final class HardwareMenuListener extends ServiceListener {

  final HardwareMenuActivity activity;

  HardwareMenuListener(HardwareMenuActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onResult(ServiceMessage message) {
    switch (message.callback) {
      case DEVICE_CONNECTED:
      case DEVICE_LEAVING_DCP:
        // Polling only runs while the screen is shown; a hidden activity pauses it but still
        // refreshes its state below.
        if (activity.visible) {
          activity.connectionHelper.resume();
        } else {
          activity.connectionHelper.pause();
        }
        activity.updateUi();
        // Clearing the flag re-arms the disconnect branch for the next loss of the device.
        activity.pendingReset = false;
        break;
      case DEVICE_ENTERING_DCP:
        activity.exitMenu();
        break;
      case DEVICE_DISCONNECTED:
        // only react to the first disconnect until the device is back
        if (!activity.pendingReset) {
          activity.pendingReset = true;
          // An active screen leaves the menu itself; otherwise the activity handles the lost
          // device.
          if (AppUtils.isActive(activity)) {
            activity.exitMenu();
          } else {
            activity.onDeviceLost();
          }
        }
        break;
      case SERVICE_IS_BOUND:
        activity.connectionHelper.resume();
        break;
      case JED_VOLTAGE_STATUS:
        // The payload cast assumes this callback always carries the matching status type.
        activity.showVoltage(((VoltageStatus) message.payload).getVoltage());
        break;
      case JED_FIRMWARE_INFO:
        activity.showFirmwareVersion(((FirmwareInfo) message.payload).getVersion());
        break;
      default:
    }
  }

}
