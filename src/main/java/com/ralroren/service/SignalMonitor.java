package com.ralroren.service;

import com.ralroren.AppUtils;
import com.ralroren.screen.MonitorBatteryActivity;

public final class SignalMonitor {
	int lossThreshold;
	int goodThreshold;
	int signalLevel;
	boolean ready;
	private com.ralroren.util.CallbackHandler signalListener = new EventHandler(this);
	com.ralroren.util.DelayedTask checkTimer = new NetLossCheck(this);
	com.ralroren.util.DelayedTask settingsTimer = new NetGainCheck(this);
	com.ralroren.util.DelayedTask rapidTimer = new DismissTimeout(this);
	com.ralroren.util.DelayedTask dcpCheckTimer = new LedIdleTimeout(this);
	com.ralroren.util.DelayedTask retryDelayTimer = new ProtocolTimeout(this);
	com.ralroren.util.DelayedTask dcpRetryTimer = new LedIdleCheck(this);
	ServiceEnvironment hub;
	boolean dcpRequested;
	boolean dialogPending;
	boolean suspended;
	boolean busy;
	boolean retrying;

	public SignalMonitor(ServiceEnvironment hub2) {
		this.hub = hub2;
		this.dcpRequested = false;
		this.dialogPending = false;
		this.suspended = false;
		this.busy = false;
		this.retrying = false;
	}

	final void logDebug(String msg) {
		this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEBUG, msg);
	}

	final void sendHwSettings() {
		DcpSettings dcp = DcpSettings.create(this.hub.getContext());
		this.hub.getDispatcher().sendPayloadWithDescription(LogCategory.SERVICE, DeviceEvent.USR_UPDATE_HW_SETTINGS, dcp, "Update Hw Settings");
	}

	// Arms the idle timer from the configured timeout, or stops it while suspended or busy.
	static void scheduleLedTimeout(SignalMonitor monitor) {
		// Either flag stops the idle timer. NEVER and unknown values also cancel it rather than
		// leaving an older countdown running.
		if (!monitor.suspended && !monitor.busy) {
			com.ralroren.settings.AppSettings settings = com.ralroren.settings.AppSettings.load(monitor.hub.getContext());
			switch (settings.getPollingInterval()) {
				case THIRTY_SECONDS:
					// The timeout values are in milliseconds, for example five minutes is 300000.
					monitor.dcpCheckTimer.scheduleAfter(30000L);
					break;
				case ONE_MINUTE:
					monitor.dcpCheckTimer.scheduleAfter(60000L);
					break;
				case TWO_MINUTES:
					monitor.dcpCheckTimer.scheduleAfter(120000L);
					break;
				case FIVE_MINUTES:
					monitor.dcpCheckTimer.scheduleAfter(300000L);
					break;
				case TEN_MINUTES:
					monitor.dcpCheckTimer.scheduleAfter(600000L);
					break;
				case NEVER:
					monitor.dcpCheckTimer.cancel();
					break;
				default:
					monitor.dcpCheckTimer.cancel();
					break;
			}
		} else {
			monitor.dcpCheckTimer.cancel();
		}
	}

	static void markDcpRequested(SignalMonitor monitor) {
		monitor.dcpRequested = true;
	}

	static void startRetry(SignalMonitor monitor) {
		monitor.retrying = true;
		monitor.retryDelayTimer.scheduleAfter(10000L);
	}

	static void requestDcp(SignalMonitor monitor) {
		monitor.logDebug("Goto DCP mode");
		DcpSettings dcp = DcpSettings.create(monitor.hub.getContext());
		monitor.hub.getDispatcher().sendCodeWithDescription(LogCategory.SERVICE, DeviceEvent.USR_REQUEST_DCP, dcp.getDcpTimeout(), "Goto DCP mode");
	}

	static void stopRetry(SignalMonitor monitor) {
		monitor.retrying = false;
		monitor.retryDelayTimer.cancel();
	}

	static void retryDcp(SignalMonitor monitor) {
		DcpParams config = DcpParams.load(monitor.hub.getContext(), true);
		config.setDirty(true);
		DcpParams.save(monitor.hub.getContext(), config);
		monitor.sendHwSettings();
		// The retry flag is saved to DcpParams and sent to the hardware before the 5 s follow-up
		// timer is armed.
		monitor.dcpRetryTimer.scheduleAfter(5000L);
		monitor.hub.getDispatcher().sendPayload(LogCategory.SERVICE, DeviceEvent.USR_DCP_RETRY, config);
	}

	// Reads the current signal level and rates it against the thresholds captured by enable().
	static NetState checkSignal(SignalMonitor monitor) {
		monitor.signalLevel = AppUtils.getBatteryLevel(monitor.hub.getContext());
		// The level is stored on the monitor as well as rated. Below lossThreshold means NET_LOSS
		// and below goodThreshold means NOT_ENOUGHT_GAIN; the float multiply does not change the
		// comparison.
		return monitor.signalLevel < monitor.lossThreshold ? NetState.NET_LOSS
				: monitor.signalLevel < monitor.goodThreshold * 1.0F ? NetState.NOT_ENOUGHT_GAIN : NetState.GOOD;
	}

	static void launchRapidChargeDialog(SignalMonitor monitor) {
		monitor.logDebug("Launch Rapid Charge Dialog");
		MonitorBatteryActivity.launch(monitor.hub.getContext());
	}

	static void clearRetry(SignalMonitor monitor) {
		monitor.retrying = false;
	}

	public final void enable() {
		// Both thresholds take the battery level as the handler starts, on connecting, so they
		// start equal and NOT_ENOUGHT_GAIN cannot occur until one of them changes.
		this.signalLevel = AppUtils.getBatteryLevel(this.hub.getContext());
		this.lossThreshold = this.signalLevel;
		this.goodThreshold = this.signalLevel;
		this.hub.getDispatcher().addHandler(this.signalListener);
	}

	public final void disable() {
		// rapidTimer and retryDelayTimer are not cancelled here, so they can still fire after
		// disable().
		this.settingsTimer.cancel();
		this.checkTimer.cancel();
		this.dcpCheckTimer.cancel();
		this.dcpRetryTimer.cancel();
		this.hub.getDispatcher().removeHandler(this.signalListener);
	}
}
