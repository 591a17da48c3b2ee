package com.ralroren.screen;

import com.ralroren.events.ServiceMessage;
import com.ralroren.events.ServiceListener;

/**
 * <pre>
 * Tracks the device connection state for LegalDisclaimer.
 *
 */
final class LegalDisclaimerListener extends ServiceListener {

  final LegalDisclaimer disclaimer;

  LegalDisclaimerListener(LegalDisclaimer disclaimer) {
    super();
    this.disclaimer = disclaimer;
  }

  @Override
  public final void onResult(ServiceMessage message) {
    switch (message.callback) {
      case DEVICE_CONNECTED:
        disclaimer.joyRideMode = true;
        break;
      case DEVICE_DISCONNECTED:
        disclaimer.joyRideMode = false;
        break;
      default:
    }
  }

}
