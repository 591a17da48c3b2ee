/*
 * Maps dispatched device callbacks onto the owner LedController's state. It sets and clears the
 * shared flags restorePending, pressHandled, hwMenuOpen and colorMenuOpen, and starts or cancels
 * the owner's color, blink and idle-timeout tasks. The idle timeout is restarted only when neither
 * menu is open. A DCP exit restores the LED only if a DCP entry was seen first.
 */
package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.settings.AppSettings;

final class DeviceStateListener extends CallbackHandler {

	final LedController owner;

	DeviceStateListener(LedController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(final DispatchMessage message) {
		switch (message.callback) {
			case DEVICE_ENTERING_DCP: {
				// Consumed once by DEVICE_LEAVING_DCP, which restores the LED color and then
				// clears it.
				owner.restorePending = true;
			}
			break;

			case DEVICE_CONNECTED: {
				if (!owner.ledIdleActive) {
					// Skipped while ledIdleActive is set; otherwise the color task runs 50 ms
					// later.
					owner.colorTask.scheduleAfter(50L);
					owner.host.getDispatcher().send(LogCategory.LED, DeviceEvent.USR_GET_VOLTAGE);
					owner.startIdleTimeout();
				}
			}
			break;

			case DEVICE_PREPARE_ENTER_DCP: {
				owner.colorTask.cancel();
				owner.blinkTask.cancel();
				owner.stopIdleTimeout();
				// Cleared so that a release arriving during DCP does not restore the LED.
				owner.pressHandled = false;
			}
			break;
			case DEVICE_LEAVING_DCP: {
				if (owner.restorePending) {
					owner.setLed(owner.ledSettings.getColor());
					if (!owner.hwMenuOpen) {
						if (!owner.colorMenuOpen) {
							owner.startIdleTimeout();
						}
					}
					owner.restorePending = false;
				}
			}
			break;

			case JED_LONG_PRESS_READY: {
				// The blink starts 100 ms after long-press ready, and the release branch cancels
				// it.
				owner.blinkTask.scheduleAfter(100L);
			}
			break;

			case JED_PUSH_PRESS: {
				owner.stopIdleTimeout();
				owner.setLed(owner.ledSettings.getColor());
				// Lets the matching release restore the color and restart the idle timeout exactly
				// once.
				owner.pressHandled = true;
			}
			break;

			case JED_PUSH_RELEASE: {
				owner.blinkTask.cancel();
				if (owner.pressHandled) {
					owner.setLed(owner.ledSettings.getColor());
					owner.pressHandled = false;
					if (!owner.hwMenuOpen) {
						if (!owner.colorMenuOpen) {
							owner.startIdleTimeout();
						}
					}
				}
			}
			break;

			case USR_CHANGE_SETTINGS: {
				// Later setLed calls read their color from these reloaded settings.
				owner.ledSettings = AppSettings.load(owner.host.getContext());
			}
			break;

			case USR_ENTER_HW_MENU: {
				if (!owner.hwMenuOpen) {
					owner.setLed(owner.ledSettings.getColor());
					owner.hwMenuOpen = true;
					owner.stopIdleTimeout();
				}
			}
			break;

			case USR_LEAVE_HW_MENU: {
				if (owner.hwMenuOpen) {
					owner.setLed(owner.ledSettings.getColor());
					owner.hwMenuOpen = false;
					if (!owner.colorMenuOpen) {
						owner.startIdleTimeout();
					}
				}
			}
			break;

			case USR_ENTER_COLOR_MENU: {
				// The other branches check colorMenuOpen before starting the timeout.
				if (!owner.colorMenuOpen) {
					owner.setLed(owner.ledSettings.getColor());
					owner.colorMenuOpen = true;
					owner.stopIdleTimeout();
				}
			}
			break;

			case USR_LEAVE_COLOR_MENU: {
				if (owner.colorMenuOpen) {
					owner.setLed(owner.ledSettings.getColor());
					owner.colorMenuOpen = false;
					if (!owner.hwMenuOpen) {
						owner.startIdleTimeout();
					}
				}
			}
			break;

			default: {
			}
		}
	}
}
