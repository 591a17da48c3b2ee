/*
 * Routes each dispatched message, by its callback type, to changes in the shared SignalMonitor
 * state. Device events start the check cycle, pause it on entering DCP and restart it on leaving.
 * Hardware pushes and user actions mostly schedule or issue DCP requests. The flags started,
 * inDcp, inHwMenu, inColorMenu, retrying and offerDismissed are read and written here, and they
 * decide which branch runs.
 */
package com.ralroren.service;

import com.ralroren.AppUtils;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.screen.RapidChargeModeEnteringActivity;
import com.ralroren.screen.RapidChargeModeLeavingActivity;

final class EventHandler extends CallbackHandler {

	final SignalMonitor service;

	EventHandler(SignalMonitor service) {
		this.service = service;
	}

	@Override
	public final void onResult(DispatchMessage message) {

		switch (message.callback) {

		/* events from the device service */

		case DEVICE_CONNECTED:
			// Ignored once the cycle has started; otherwise starts it:
			// checks at 2 min (120000 ms) and 20 min (1200000 ms).
			if (!service.started) {
				// Takes a fresh battery reading at the start of the cycle; the net checks log this
				// field next to their thresholds.
				service.batteryLevel = AppUtils.getBatteryLevel(service.hub
						.getContext());
				service.gainCheckTimer.scheduleAfter(1200000L);
				service.lossCheckTimer.scheduleAfter(120000L);
				SignalMonitor.scheduleDcpRequest(service);
				SignalMonitor.markStarted(service);
				service.sendHwSettings();
			}
			break;

		case DEVICE_ENTERING_DCP:
			// Guarded by inDcp so a repeated entering event does not cancel twice or
			// re-set the flag.
			if (!service.inDcp) {
				// All four timers stop while in DCP, so no check, request or retry fires until the
				// leaving event re-arms them.
				service.gainCheckTimer.cancel();
				service.lossCheckTimer.cancel();
				service.dcpRequestTimer.cancel();
				service.dcpRetryTimer.cancel();
				service.inDcp = true;
			}
			break;

		case DEVICE_LEAVING_DCP:
			// Acts only after an entering event was seen, so a stray leaving event is ignored; the
			// checks restart with the same intervals used on connect.
			if (service.inDcp) {
				service.batteryLevel = AppUtils.getBatteryLevel(service.hub
						.getContext());
				service.gainCheckTimer.scheduleAfter(1200000L);
				service.lossCheckTimer.scheduleAfter(120000L);
				SignalMonitor.scheduleDcpRequest(service);
				service.sendHwSettings();
				service.inDcp = false;
				ServiceCommands.sendQuit(service.hub);
				RapidChargeModeLeavingActivity.launch(service.hub.getContext());
				SignalMonitor.startRetry(service);
			}
			break;

		case DEVICE_PREPARE_ENTER_DCP:
			// Sends quit through the hub before showing the entering screen; the leaving case uses
			// the same order with its own screen.
			ServiceCommands.sendQuit(service.hub);
			RapidChargeModeEnteringActivity.launch(service.hub.getContext());
			break;

		case DEVICE_FAILED_DCP:
			SignalMonitor.stopRetry(service);
			break;

		/* we have packet from hardware */

		case JED_PUSH_DCP:
			// Outside a retry, the hardware settings are resent and DCP is requested; during a
			// retry the packet goes to retryDcp instead.
			if (!service.retrying) {
				service.sendHwSettings();
				SignalMonitor.requestDcp(service);
			} else {
				SignalMonitor.retryDcp(service);
			}
			break;

		case JED_PUSH_PRESS:

			SignalMonitor.scheduleDcpRequest(service);
			break;

		/* we have user event */

		case USR_SET_LED:
			SignalMonitor.scheduleDcpRequest(service);
			break;

		case USR_CHANGE_SETTINGS:
			// While either menu is open, a settings change does not reschedule the request, but
			// the hardware settings are still sent.
			if (!service.inHwMenu && !service.inColorMenu) {
				SignalMonitor.scheduleDcpRequest(service);
			}
			service.sendHwSettings();
			break;

		case USR_DISMISS_RAPID_CHARGE:
			service.offerDismissed = true;
			// 3600000 ms is one hour; while offerDismissed stays true, the net checks skip the
			// rapid-charge dialog.
			service.dismissTimer.scheduleAfter(3600000L);
			break;

		case USR_ENTER_HW_MENU:
			service.inHwMenu = true;
			// Opening a menu stops the checks and the retry timer but still schedules a DCP
			// request; closing it re-arms the checks at 20 and 2 minutes.
			service.gainCheckTimer.cancel();
			service.lossCheckTimer.cancel();
			service.dcpRetryTimer.cancel();
			SignalMonitor.scheduleDcpRequest(service);
			break;

		case USR_LEAVE_HW_MENU:
			service.inHwMenu = false;
			service.gainCheckTimer.scheduleAfter(1200000L);
			service.lossCheckTimer.scheduleAfter(120000L);
			SignalMonitor.scheduleDcpRequest(service);
			break;

		case USR_ENTER_COLOR_MENU:
			service.inColorMenu = true;
			service.gainCheckTimer.cancel();
			service.lossCheckTimer.cancel();
			service.dcpRetryTimer.cancel();
			SignalMonitor.scheduleDcpRequest(service);
			break;

		case USR_LEAVE_COLOR_MENU:
			service.inColorMenu = false;
			service.gainCheckTimer.scheduleAfter(1200000L);
			service.lossCheckTimer.scheduleAfter(120000L);
			SignalMonitor.scheduleDcpRequest(service);
			break;

		// Any other callback is ignored.
		default:
			break;
		}
	}
}
