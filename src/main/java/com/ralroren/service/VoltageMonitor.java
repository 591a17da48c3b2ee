package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;

/**
 * The VoltageMonitor checks the battery voltage and sends a warning
 * if the voltage is too low.
 *
 */
public final class VoltageMonitor {

	// --- attributes   ---------------------------------------------

	ServiceEnvironment env;
	/**
	 * Starts false, so no warning is sent until the first timeout has run.
	 */
	boolean timeoutExpired = false;     // set when the timeout timer has fired
	float voltage = 0;                  // last-read voltage value
	boolean monitoring = false;
	private CallbackHandler listener = new DeviceEventHandler(this);
	DelayedTask timeoutTimer =  new VoltageTimeoutListener(this);
	DelayedTask pollTimer =  new ResetTask(this);

	// --- construction   -------------------------------------------

	/** @param inEnvironment is a ServiceEnvironment */
	public VoltageMonitor(ServiceEnvironment inEnvironment)
	{
		env = inEnvironment;
	}

	// --- methods   ------------------------------------------------

	void markTimeoutExpired()
	{
		timeoutExpired = true;
	}

	/** warns at most once per timeout period if the scaled voltage
	 *  is below 11.5 V */
	void checkLowVoltage()
	{
		// The raw reading is scaled by 0.03550342 to volts; for example, a raw 300 gives about
		// 10.65 V, which is below the 11.5 V limit.
		if (voltage*0.03550342f < 11.5f) {
			if (timeoutExpired) {
				if (monitoring) {
					// Restarts the timer so that at most one warning goes out per TIMEOUT period.
					timeoutTimer.cancel();
					timeoutExpired = false;
					timeoutTimer.scheduleAfter(
							VoltageTimeoutListener.TIMEOUT
					);
					String warning = String.format(
							"Low Voltage Warning %.02f V",
							voltage*0.03550342f
					);
					env.getDispatcher().sendWithCode(
							LogCategory.SERVICE,
							DeviceEvent.JED_VOLTAGE_WARNING,
							(int)voltage
					);
					env.getDispatcher().sendPayload(
							LogCategory.SERVICE,
							DeviceEvent.DEBUG,
							warning
					);
				}
			}
			else {
				env.getDispatcher().sendPayload(
						LogCategory.SERVICE,
						DeviceEvent.DEBUG,
						"Low Voltage Warning - timeout not expired"
				);
			}
		}
	}

	void markMonitoring()
	{
		monitoring = true;
	}

	void startPolling()
	{
		// A one-shot 250 ms delay; any repeat depends on the task scheduling itself again.
		pollTimer.scheduleAfter(250L);
	}

	void stopPolling()
	{
		pollTimer.cancel();
	}

	void requestVoltage()
	{
		env.getDispatcher().send(LogCategory.SERVICE, DeviceEvent.USR_GET_VOLTAGE);
	}

	/** start this monitor */
	public final void start()
	{
		env.getDispatcher().addHandler(listener);
		// The first warning can come only once this timer has fired at least once.
		timeoutTimer.scheduleAfter(VoltageTimeoutListener.TIMEOUT);
	}

	/** stop this monitor */
	public final void stop()
	{
		pollTimer.cancel();
		// Both timers are cancelled before the handler is removed so no callback runs afterwards.
		timeoutTimer.cancel();
		env.getDispatcher().removeHandler(listener);
	}

}
