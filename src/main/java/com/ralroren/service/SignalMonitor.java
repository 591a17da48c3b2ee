package com.ralroren.service;

import com.ralroren.AppUtils;
import com.ralroren.screen.MonitorBatteryActivity;

public final class SignalMonitor {
	int lossThreshold;
	int goodThreshold;
	int batteryLevel;
	boolean offerDismissed;
	private com.ralroren.util.CallbackHandler signalListener = new EventHandler(this);
	com.ralroren.util.DelayedTask lossCheckTimer = new NetLossCheck(this);
	com.ralroren.util.DelayedTask gainCheckTimer = new NetGainCheck(this);
	com.ralroren.util.DelayedTask dismissTimer = new DismissTimeout(this);
	com.ralroren.util.DelayedTask dcpRequestTimer = new LedIdleTimeout(this);
	com.ralroren.util.DelayedTask retryDelayTimer = new ProtocolTimeout(this);
	com.ralroren.util.DelayedTask dcpRetryTimer = new LedIdleCheck(this);
	ServiceEnvironment hub;
	boolean started;
	boolean inDcp;
	boolean inHwMenu;
	boolean inColorMenu;
	boolean retrying;

	public SignalMonitor(ServiceEnvironment hub) {
		this.hub = hub;
		this.started = false;
		this.inDcp = false;
		this.inHwMenu = false;
		this.inColorMenu = false;
		this.retrying = false;
	}

	final void logDebug(String msg) {
		this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEBUG, msg);
	}

	final void sendHwSettings() {
		DcpSettings dcp = DcpSettings.create(this.hub.getContext());
		this.hub.getDispatcher().sendPayloadWithDescription(LogCategory.SERVICE, DeviceEvent.USR_UPDATE_HW_SETTINGS, dcp, "Update Hw Settings");
	}

	// Arms the rapid-charge request at the configured check interval, or stops it while a menu is
	// open.
	static void scheduleDcpRequest(SignalMonitor monitor) {
		// Either flag stops the request timer. NEVER and unknown values also cancel it rather than
		// leaving an older countdown running.
		if (!monitor.inHwMenu && !monitor.inColorMenu) {
			com.ralroren.settings.AppSettings settings = com.ralroren.settings.AppSettings.load(monitor.hub.getContext());
			switch (settings.getPollingInterval()) {
				case THIRTY_SECONDS:
					// The timeout values are in milliseconds, for example five minutes is 300000.
					monitor.dcpRequestTimer.scheduleAfter(30000L);
					break;
				case ONE_MINUTE:
					monitor.dcpRequestTimer.scheduleAfter(60000L);
					break;
				case TWO_MINUTES:
					monitor.dcpRequestTimer.scheduleAfter(120000L);
					break;
				case FIVE_MINUTES:
					monitor.dcpRequestTimer.scheduleAfter(300000L);
					break;
				case TEN_MINUTES:
					monitor.dcpRequestTimer.scheduleAfter(600000L);
					break;
				case NEVER:
					monitor.dcpRequestTimer.cancel();
					break;
				default:
					monitor.dcpRequestTimer.cancel();
					break;
			}
		} else {
			monitor.dcpRequestTimer.cancel();
		}
	}

	static void markStarted(SignalMonitor monitor) {
		monitor.started = true;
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

	// Reads the current battery level and rates it against the thresholds captured by enable().
	static NetState checkBattery(SignalMonitor monitor) {
		monitor.batteryLevel = AppUtils.getBatteryLevel(monitor.hub.getContext());
		// The level is stored on the monitor as well as rated. Below lossThreshold means NET_LOSS
		// and below goodThreshold means NOT_ENOUGHT_GAIN; the float multiply does not change the
		// comparison.
		return monitor.batteryLevel < monitor.lossThreshold ? NetState.NET_LOSS
				: monitor.batteryLevel < monitor.goodThreshold * 1.0F ? NetState.NOT_ENOUGHT_GAIN : NetState.GOOD;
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
		this.batteryLevel = AppUtils.getBatteryLevel(this.hub.getContext());
		this.lossThreshold = this.batteryLevel;
		this.goodThreshold = this.batteryLevel;
		this.hub.getDispatcher().addHandler(this.signalListener);
	}

	public final void disable() {
		// dismissTimer and retryDelayTimer are not cancelled here, so they can still fire after
		// disable().
		this.gainCheckTimer.cancel();
		this.lossCheckTimer.cancel();
		this.dcpRequestTimer.cancel();
		this.dcpRetryTimer.cancel();
		this.hub.getDispatcher().removeHandler(this.signalListener);
	}
}
