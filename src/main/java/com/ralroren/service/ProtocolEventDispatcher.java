/*
 * Routes callback messages to JoyrideProtocol, turning parser results and user requests into
 * outgoing device commands. Each callback value maps to at most one branch. Values without a case
 * fall to default and are dropped. Some branches read extra data from the message: msg.code for
 * LED and DCP requests, and msg.payload cast to the type each command expects.
 */
package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class ProtocolEventDispatcher extends CallbackHandler {

    ProtocolEventDispatcher(JoyrideProtocol main) {
        controller = main;
    }

    @Override
    public final void onResult(DispatchMessage msg) {
        switch (msg.callback) {
            case VALID_FRAME : {
                controller.onFrameReceived(msg);
                break;
            }

            // A newly connected device is asked only for its firmware info.
            case DEVICE_CONNECTED : {
                controller.sendGetFirmwareInfo();
                break;
            }

            // When the device leaves DCP, three requests are sent in this order: firmware info,
            // voltage, then push status.
            case DEVICE_LEAVING_DCP : {
                controller.sendGetFirmwareInfo();
                controller.sendGetVoltage();
                controller.sendGetPushStatus();
                break;
            }

            // A frame that failed its CRC check is answered with a negative acknowledgement.
            case INVALID_FRAME : {
                controller.sendNack();
                break;
            }

            case USR_GET_VOLTAGE : {
                controller.sendGetVoltage();
                break;
            }

            case USR_SET_LED : {
                controller.sendSetLed(msg.code);
                break;
            }

            case USR_SET_LED_IDLE_TIMEOUT : {
                // The payload must be an OwnedRange; any other object makes this cast throw
                // ClassCastException.
                OwnedRange range = ((OwnedRange) msg.payload);
                controller.sendLedIdlePattern(range);
                break;
            }

            case USR_REQUEST_DCP : {
                controller.sendDcpRequest(msg.code);
                break;
            }

            case USR_UPDATE_HW_SETTINGS : {
                controller.sendUpdateHwSettings(((DcpSettings) msg.payload));
                break;
            }

            default : {
                break;
            }
        }
    }

    private final JoyrideProtocol controller;
}
