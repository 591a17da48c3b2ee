package com.ralroren.service;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the service's looper and routes each command from a bound client, keyed by the
 * DeviceEvent ordinal carried in msg.what.
 */
final class ServiceMessageHandler
   extends Handler
{

   // attributes
   final JoyrideService service;

   // ---   construction   -------------------------------------------

   ServiceMessageHandler(final JoyrideService inService)
   {
      service = inService;
   }

   @Override
   public final void handleMessage(final Message msg)
   {
      // msg.what must be a valid DeviceEvent ordinal; any other value throws
      // ArrayIndexOutOfBoundsException before anything is dispatched.
      switch (DeviceEvent.values()[msg.what]) {
      // Listener add and remove are handled by the service itself, so they are not forwarded to
      // the dispatcher.
      case USR_ADD_LISTENER:
         JoyrideService.onClientBound(service, msg);
         break;
      case USR_REM_LISTENER:
         JoyrideService.onClientUnbound(service, msg);
         break;
      default:
         // Every other command is forwarded as-is, with arg1 and obj as the payload, so clients
         // can send device commands through the same channel.
         service.hub.getDispatcher().sendWithPayload(LogCategory.SERVICE, DeviceEvent.values()[msg.what], msg.arg1, msg.obj);
         break;
      }
      // The name table is indexed by msg.what, so it must list every DeviceEvent in declaration
      // order; adding, removing or reordering a constant without updating it logs the wrong name
      // or throws.
      JoyrideService.logMessage(service,
            "SERVICE COMMAND :" +
            String.valueOf(
            new CharSequence[] {
                  "DEBUG                    ",
                  "LOG_AVAILABLE            ",
                  "VALID_FRAME              ",
                  "INVALID_FRAME            ",
                  "PROTOCOL_COMPLETE        ",
                  "PROTOCOL_READY           ",
                  "PROTOCOL_ERROR           ",
                  "PROTOCOL_DCP_READY       ",
                  "DEVICE_CONNECTED         ",
                  "DEVICE_DISCONNECTED      ",
                  "DEVICE_ENTERING_DCP      ",
                  "DEVICE_LEAVING_DCP       ",
                  "DEVICE_PREPARE_ENTER_DCP ",
                  "DEVICE_PREPARE_LEAVE_DCP ",
                  "DEVICE_FAILED_DCP        ",
                  "SERVICE_IS_BOUND         ",
                  "JED_SINGLE_PRESS         ",
                  "JED_DOUBLE_PRESS         ",
                  "JED_TRIPLE_PRESS         ",
                  "JED_LONG_PRESS           ",
                  "JED_PRESS_COUNT          ",
                  "JED_LONG_PRESS_READY     ",
                  "JED_PUSH_DCP             ",
                  "JED_INVALID_PRESS        ",
                  "JED_VOLTAGE_STATUS       ",
                  "JED_VOLTAGE_WARNING      ",
                  "JED_PUSH_PRESS           ",
                  "JED_PUSH_RELEASE         ",
                  "JED_FIRMWARE_INFO        ",
                  "USR_SET_LED              ",
                  "USR_GET_VOLTAGE          ",
                  "USR_CHANGE_SETTINGS      ",
                  "USR_SET_LED_IDLE_TIMEOUT ",
                  "USR_REQUEST_DCP          ",
                  "USR_ADD_LISTENER         ",
                  "USR_REM_LISTENER         ",
                  "USR_DISMISS_RAPID_CHARGE ",
                  "USR_ENTER_HW_MENU        ",
                  "USR_LEAVE_HW_MENU        ",
                  "USR_ENTER_COLOR_MENU     ",
                  "USR_LEAVE_COLOR_MENU     ",
                  "USR_QUIT_JOYRIDE_ACTIVITY",
                  "USR_UPDATE_HW_SETTINGS   ",
                  "USR_DCP_RETRY"}[msg.what]
            )
      );
   }

}
