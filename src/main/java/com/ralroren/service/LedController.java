package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.settings.AppSettings;
import com.ralroren.settings.DisableDelay;

/**
 * Drives the LED start-up ramp, blinking and idle timeout, and sends LED commands through the host
 * dispatcher.
 */
public final class LedController {

	ServiceEnvironment host;
	/**
	 * Currently selected LED mode
	 */
	LedColorMode mode;

	boolean ledIdleActive = false;

	AppSettings ledSettings;

	int redLevel = 0;
	int greenLevel = 0;
	int blueLevel = 0;

	int redValue = 0;
	int greenValue = 0;
	int blueValue = 0;

	LedPrimaryColor dominantChannel;

	boolean pressHandled = false;
	/**
	 * Toggles on each blink tick
	 */
	boolean blinkPhase = false;
	/**
	 * Set while the hardware menu is open, which keeps the idle timeout off
	 */
	boolean hwMenuOpen = false;

	boolean colorMenuOpen = false;

	boolean restorePending = false;

	int fadeColor = 0;
	DelayedTask colorTask = new LedColorTask(this);
	DelayedTask blinkTask = new LedBlinkTask(this);

	private CallbackHandler eventListener = new DeviceStateListener(this);

	DelayedTask idleTimeoutTask = new LedIdleFadeTask(this);
	DelayedTask fadeTask = new LedFadeTask(this);

	public LedController(ServiceEnvironment hub) {
		host = hub;
		ledIdleActive = false;
		// Start-up ramp begins at RED and runs through GREEN and BLUE to the user colour.
		mode = LedColorMode.RED;
		ledSettings = AppSettings.load(host.getContext());
	}

	/**
	 * Ties return a, so with equal values the first argument wins.
	 */
	static int max(int a, int b) {
		return a <= b ? b : a;
	}

	void setLed(int color) {
		host.getDispatcher().sendWithCode(LogCategory.LED,
				DeviceEvent.USR_SET_LED, color);
	}

	void logDebug(String data) {
		host.getDispatcher().sendDescription(LogCategory.SERVICE,
				DeviceEvent.DEBUG, data);
	}

	final void stopIdleTimeout() {

		idleTimeoutTask.cancel();
		fadeTask.cancel();
		logDebug("Stopping LED IDLE timeout");
	}

	/**
	 * Sends the selected timeout with the user colour; with the sixth option it sends 0.
	 */
	final void sendIdleTimeout() {
		// idle timeouts in ms, indexed by the selected option; the last one stays 0 (off)
		int[] timeouts = new int[6];
		timeouts[0] = 5000;
		timeouts[1] = 60000;
		timeouts[2] = 600000;
		timeouts[3] = 1800000;
		timeouts[4] = 3600000;
		DisableDelay option = ledSettings.getDisableDelay();
		OwnedRange request = new OwnedRange(
				new Connection(), ledSettings.getColor(),
				timeouts[option.ordinal()]);
		host.getDispatcher().sendPayload(LogCategory.LED,
				DeviceEvent.USR_SET_LED_IDLE_TIMEOUT, request);
	}

	final void activateLedIdle() {
		ledIdleActive = true;
	}

	/**
	 * Restarts the idle timer from zero and returns whether a timeout is configured, even when
	 * hwMenuOpen keeps it from being scheduled.
	 */
	final boolean startIdleTimeout() {
		// idle timeouts in ms, indexed by the selected option; the last one stays 0 (off)
		int[] timeouts = new int[6];
		timeouts[0] = 5000;
		timeouts[1] = 60000;
		timeouts[2] = 600000;
		timeouts[3] = 1800000;
		timeouts[4] = 3600000;
		DisableDelay option = ledSettings.getDisableDelay();
		fadeTask.cancel();
		idleTimeoutTask.cancel();
		if (timeouts[option.ordinal()] != 0) {
			if (!hwMenuOpen) {
				idleTimeoutTask.scheduleAfter(timeouts[option.ordinal()]);
				logDebug("Staring LED IDLE timeout");
			}
		} else {
			logDebug("LED IDLE timeout not active");
		}
		return timeouts[option.ordinal()] != 0;
	}

	public final void start() {

		host.getDispatcher().addHandler(eventListener);
	}

	/**
	 * Unregisters first so no callback restarts a task after it is cancelled.
	 */
	public final void stop() {

		host.getDispatcher().removeHandler(eventListener);
		colorTask.cancel();
		blinkTask.cancel();
		this.stopIdleTimeout();
	}
}
