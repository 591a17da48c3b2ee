/*
 * Keeps disclaimer.deviceConnected in step with connection callbacks. DEVICE_CONNECTED sets it to
 * true and DEVICE_DISCONNECTED sets it to false. Other callbacks leave it unchanged.
 */
package com.ralroren.screen;

import com.ralroren.util.DispatchMessage;
import com.ralroren.util.CallbackHandler;

/**
 * <pre>
 * Tracks the device connection state for LegalDisclaimer.
 *
 */
final class LegalDisclaimerListener extends CallbackHandler {

  final LegalDisclaimer disclaimer;

  LegalDisclaimerListener(LegalDisclaimer disclaimer) {
    super();
    this.disclaimer = disclaimer;
  }

  @Override
  public final void onResult(DispatchMessage message) {
    switch (message.callback) {
      case DEVICE_CONNECTED:
        disclaimer.deviceConnected = true;
        break;
      case DEVICE_DISCONNECTED:
        disclaimer.deviceConnected = false;
        break;
      default:
    }
  }

}
