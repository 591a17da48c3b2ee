/*
 * Turns callback messages into JoyrideService lifecycle events through the static
 * JoyrideService.dispatchEvent. Only PROTOCOL_READY and PROTOCOL_DCP_READY produce an event,
 * mapped to ON_CONNECTION_COMPLETE and ON_DCP_READY. Every other callback, listed or not, is
 * consumed with no effect. The listener keeps no state of its own beyond the service it forwards
 * to.
 */
package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class ServiceEventListener extends CallbackHandler {

    ServiceEventListener(JoyrideService jrService) {
        service = jrService;
    }

    @Override
    public void onResult(DispatchMessage msg) {
        switch (msg.callback) {
            // The protocol reporting readiness is what marks the connection as complete for the
            // service.
            case PROTOCOL_READY : {

                JoyrideService.dispatchEvent(service, LifecycleEvent.ON_CONNECTION_COMPLETE);
                break;
            }
            
            case PROTOCOL_DCP_READY : {
                JoyrideService.dispatchEvent(service, LifecycleEvent.ON_DCP_READY);
            }

            // This explicit list behaves the same as default. To give one of these values an
            // action, move it into its own case ending in break, placed before this group.
            case DEBUG :
            case DEVICE_DISCONNECTED :
            case DEVICE_ENTERING_DCP :
            case DEVICE_FAILED_DCP :
            case DEVICE_LEAVING_DCP :
            case DEVICE_PREPARE_ENTER_DCP :
            case DEVICE_PREPARE_LEAVE_DCP :
            case INVALID_FRAME :
            case JED_DOUBLE_PRESS :
            case JED_FIRMWARE_INFO :
            case JED_INVALID_PRESS :
            case JED_LONG_PRESS :
            case JED_LONG_PRESS_READY :
            case JED_PRESS_COUNT :
            case JED_PUSH_DCP :
            case JED_PUSH_PRESS :
            case JED_PUSH_RELEASE :
            case JED_SINGLE_PRESS :
            case JED_TRIPLE_PRESS :
            case JED_VOLTAGE_STATUS :
            case JED_VOLTAGE_WARNING :
            case LOG_AVAILABLE :
            case PROTOCOL_COMPLETE :
            case PROTOCOL_ERROR :
            case DEVICE_CONNECTED :
            case VALID_FRAME :
            case SERVICE_IS_BOUND : 
            case USR_ADD_LISTENER :
            case USR_CHANGE_SETTINGS :
            case USR_DCP_RETRY :
            case USR_DISMISS_RAPID_CHARGE :
            case USR_ENTER_COLOR_MENU :
            case USR_ENTER_HW_MENU :
            case USR_GET_VOLTAGE :
            case USR_LEAVE_COLOR_MENU :
            case USR_LEAVE_HW_MENU :
            case USR_QUIT_JOYRIDE_ACTIVITY :
            case USR_REM_LISTENER :
            case USR_REQUEST_DCP :
            case USR_SET_LED :
            case USR_SET_LED_IDLE_TIMEOUT :
            case USR_UPDATE_HW_SETTINGS :
            default: {
                break; 
            }
        }
    }

    private final JoyrideService service;
}
