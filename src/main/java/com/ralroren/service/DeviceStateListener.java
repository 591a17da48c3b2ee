package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;
import com.ralroren.settings.AppSettings;

/**
 * Reacts to dispatcher events by driving the owner's LED state, idle timeout and scheduled tasks;
 * all state lives on the owner.
 */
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
				// Marks that a colour restore is owed once the device leaves DCP.
				owner.dismissPending = true;
			}
			break;

			case DEVICE_CONNECTED: {
				// Skipped while idle LED mode is active, so a reconnect does not restart the
				// colour and status requests.
				if (!owner.ledIdleActive) {
					owner.colorTask.scheduleAfter(50L);
					owner.host.getDispatcher().send(LogCategory.LED, DeviceEvent.USR_GET_VOLTAGE);
					owner.startIdleTimeout();
				}
			}
			break;

			case DEVICE_PREPARE_ENTER_DCP: {
				// Stops colour, blink and idle-timeout work so nothing writes the LED while DCP is
				// being entered.
				owner.colorTask.cancel();
				owner.blinkTask.cancel();
				owner.stopIdleTimeout();
				owner.timeoutActive = false;
			}
			break;
			case DEVICE_LEAVING_DCP: {
				// Only restores when an entering-DCP event came first; the flag is cleared so a
				// repeat leave does nothing.
				if (owner.dismissPending) {
					owner.setLed(owner.ledSettings.getColor());
					// The idle timeout restarts only when neither the hardware menu nor the colour
					// menu is open.
					if (!owner.idleSuppressed) {
						if (!owner.timeoutStarted) {
							owner.startIdleTimeout();
						}
					}
					owner.dismissPending = false;
				}
			}
			break;

			case JED_LONG_PRESS_READY: {
				owner.blinkTask.scheduleAfter(100L);
			}
			break;

			case JED_PUSH_PRESS: {
				owner.stopIdleTimeout();
				owner.setLed(owner.ledSettings.getColor());
				// Set after the press so the matching release knows a press was handled.
				owner.timeoutActive = true;
			}
			break;

			case JED_PUSH_RELEASE: {
				owner.blinkTask.cancel();
				// A release without a prior handled press only cancels the blink.
				if (owner.timeoutActive) {
					owner.setLed(owner.ledSettings.getColor());
					owner.timeoutActive = false;
					if (!owner.idleSuppressed) {
						if (!owner.timeoutStarted) {
							owner.startIdleTimeout();
						}
					}
				}
			}
			break;

			case USR_CHANGE_SETTINGS: {
				// Reloads settings so later colour writes use the new value.
				owner.ledSettings = AppSettings.load(owner.host.getContext());
			}
			break;

			case USR_ENTER_HW_MENU: {
				if (!owner.idleSuppressed) {
					owner.setLed(owner.ledSettings.getColor());
					owner.idleSuppressed = true;
					owner.stopIdleTimeout();
				}
			}
			break;

			case USR_LEAVE_HW_MENU: {
				if (owner.idleSuppressed) {
					owner.setLed(owner.ledSettings.getColor());
					owner.idleSuppressed = false;
					if (!owner.timeoutStarted) {
						owner.startIdleTimeout();
					}
				}
			}
			break;

			case USR_ENTER_COLOR_MENU: {
				// timeoutStarted doubles as the colour-menu-open flag here, which is why the other
				// branches check it before starting the timeout.
				if (!owner.timeoutStarted) {
					owner.setLed(owner.ledSettings.getColor());
					owner.timeoutStarted = true;
					owner.stopIdleTimeout();
				}
			}
			break;

			case USR_LEAVE_COLOR_MENU: {
				if (owner.timeoutStarted) {
					owner.setLed(owner.ledSettings.getColor());
					owner.timeoutStarted = false;
					if (!owner.idleSuppressed) {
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
