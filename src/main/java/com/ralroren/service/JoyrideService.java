/*
 * Runs a bound and started service whose connection state machine drives a Joyride device link.
 * onCreate builds the ServiceEnvironment and feeds ON_CREATE; onStartCommand records the transport
 * type and feeds ON_START; timers, the hardware receiver and the Messenger handler feed later
 * events through the static accessors. Each event moves state and sets the connected, enteringDcp,
 * leavingDcp, dcpPending and dcpFailed flags, and reportStatus reads those flags to post one
 * status to every registered handler.
 */
package com.ralroren.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

public class JoyrideService extends Service {
	private final int timeoutMs;
	private final int pollIntervalMs;
	private final int maxWaitMs;
	private JoyrideProtocol protocol;
	private com.ralroren.actions.ActionHandler actionHandler;
	ServiceEnvironment hub;
	/**
	 * Set when the device reports ON_DCP_READY; a later hardware detach then waits in
	 * DISCONNECTING instead of tearing the link down.
	 */
	private boolean dcpPending;
	private boolean connected;
	private boolean enteringDcp;
	private boolean leavingDcp;
	boolean dcpFailed;
	private final Messenger messenger;
	private ConnectionState state;
	/**
	 * One timer is shared by every state: it waits 1000 ms before connecting, 5000 ms after
	 * DCP_READY, and the DcpSettings level after a detach. Each transition cancels it before
	 * re-arming it.
	 */
	private com.ralroren.util.DelayedTask stateTimer;
	private com.ralroren.util.CallbackHandler serviceListener;
	private final BroadcastReceiver hwReceiver;
	private com.ralroren.util.DelayedTask dcpTimer;
	/**
	 * Set only in onStartCommand, right before ON_START is fed, so handleConnectStep always has a
	 * type to switch on.
	 */
	private TransportType sioType;

	public JoyrideService() {
		this.timeoutMs = 1000;
		this.pollIntervalMs = 200;
		this.maxWaitMs = 5000;
		this.protocol = null;
		this.actionHandler = null;
		this.hub = null;
		this.dcpPending = false;
		this.connected = false;
		this.enteringDcp = false;
		this.leavingDcp = false;
		this.dcpFailed = false;
		// onBind returns this Messenger's binder, and clients send bind and unbind messages
		// through it.
		this.messenger = new Messenger(new ServiceMessageHandler(this));
		this.state = ConnectionState.ON_CREATE;
		this.stateTimer = new ServiceTimeoutTask(this);
		this.serviceListener = new ServiceEventListener(this);
		this.hwReceiver = new HwBroadcastReceiver(this);
		this.dcpTimer = new IdleTimeoutTask(this);
	}

	/**
	 * Posts exactly one connection status, checked in priority order: entering DCP, leaving DCP
	 * while connected, connected, then disconnected. Leaving DCP and a pending DCP failure are each
	 * reported once and then cleared.
	 */
	final void reportStatus() {
		// enteringDcp is not cleared here, so each call repeats "Entering DCP" until the flag is
		// reset on a reconnect or a timeout.
		if (this.enteringDcp) {
			this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_ENTERING_DCP, "Joyride Entering DCP mode");
		} else if (this.leavingDcp && this.connected) {
			this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_LEAVING_DCP, "Joyride Leaving DCP mode");
			this.leavingDcp = false;
			if (this.dcpFailed) {
				this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_FAILED_DCP, "Joyride Failed To Enter In DCP mode");
				this.dcpFailed = false;
			}
		} else if (this.connected) {
			this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_CONNECTED, "Joyride Connected");
		} else {
			// A failure is posted before Disconnected. For example, a detach while DCP is pending,
			// followed by a timeout in DISCONNECTING, posts FAILED_DCP and then DISCONNECTED.
			if (this.dcpFailed) {
				this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_FAILED_DCP, "Joyride Failed To Enter In DCP mode");
				this.dcpFailed = false;
			}
			this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_DISCONNECTED, "Joyride Disconnected");
		}
	}

	static void clearDcpFailed(JoyrideService service) {
		service.dcpFailed = false;
	}

	// Registers the client handler carried by the message and tells it the service is bound.
	static void onClientBound(JoyrideService service, Message message) {
		if (message.obj != null) {
			service.hub.getDispatcher().addHandler((com.ralroren.util.CallbackHandler) message.obj);
			com.ralroren.util.DispatchMessage reply = new com.ralroren.util.DispatchMessage();
			reply.target = LogCategory.SERVICE;
			reply.callback = DeviceEvent.SERVICE_IS_BOUND;
			com.ralroren.util.CallbackHandler client = (com.ralroren.util.CallbackHandler) message.obj;
			try {
				// Failures in sending to the client are ignored, so the status report below still
				// runs.
				Message.obtain(client, 0, 0, 0, reply).sendToTarget();
			} catch (Exception ignored) {
			}
			// A newly bound client gets the current status at once, without waiting for the next
			// change.
			service.reportStatus();
		}
	}

	/**
	 * Static accessors like this one let helper classes reach private members.
	 */
	static void dispatchEvent(JoyrideService service, LifecycleEvent event) {
		service.handleEvent(event);
	}

	static void logMessage(JoyrideService service, String msg) {
		service.logDebug(msg);
	}

	// Advances the connection state machine for the given event.
	private void handleEvent(LifecycleEvent event) {
		ConnectionState last = this.state;
		switch (this.state) {
			// Runs once, whatever the event. It sets up the listener, debug session, hwReceiver
			// and ServiceStarted broadcast, then waits for ON_START.
			case ON_CREATE: {
				this.hub.getDispatcher().addHandler(this.serviceListener);
				com.ralroren.debug.DebugSession.startSession(this.hub);
				IntentFilter filt = new IntentFilter();
				filt.addAction("com.ralroren.action.HwDisconnected");
				filt.addAction("com.ralroren.action.HwConnected");
				registerReceiver(this.hwReceiver, filt);
				sendBroadcast(new Intent("com.ralroren.action.ServiceStarted"));
				this.state = ConnectionState.ON_START;
				break;
			}
			case ON_START:
				handleConnectStep(event);
				break;
			case CONNECTED:
				switch (event) {
					case ON_DCP_READY:
						this.stateTimer.cancel();
						this.dcpPending = true;
						this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_PREPARE_ENTER_DCP, "Joyride Preparing DCP mode");
						// If the device has not switched before this 5 s wait ends,
						// ON_TIMEOUT_EXPIRED in this state marks DCP as failed.
						this.stateTimer.scheduleAfter(5000L);
						break;
					case ON_CONNECTION_COMPLETE:
						this.stateTimer.cancel();
						// The action handler and foreground notification are created once per
						// service, so reconnecting after DCP does not start them twice.
						if (this.actionHandler == null) {
							this.actionHandler = new com.ralroren.actions.ActionHandler(this.hub);
							this.actionHandler.start();
							com.ralroren.actions.AlertManager.cancelNotifications(this);
							startForeground(com.ralroren.actions.AlertManager.getNotificationId(com.ralroren.actions.ServiceState.SERVICE_STARTED), com.ralroren.actions.AlertManager.createNotification(this, com.ralroren.actions.ServiceState.SERVICE_STARTED));
						}
						// After a return from DCP, leavingDcp is still set, so this report posts
						// "Leaving DCP" instead of "Connected".
						this.connected = true;
						reportStatus();
						break;
					case ON_HW_DETACHED:
						this.stateTimer.cancel();
						this.protocol.stop();
						// A detach while DCP is pending is taken as the device entering DCP. The
						// service keeps running for the configured level and assumes failure until
						// ON_DCP_SWITCH clears it.
						if (this.dcpPending) {
							this.stateTimer.scheduleAfter(DcpSettings.getCurrentLevel(this));
							this.state = ConnectionState.DISCONNECTING;
							// dcpFailed is set early and cleared once DCP is entered
							// (ON_DCP_SWITCH).
							this.dcpFailed = true;
							this.dcpTimer.scheduleAfter(DcpSettings.getCurrentLevel(this));
							break;
						} else {
							scheduleCheck();
							this.connected = false;
							this.enteringDcp = false;
							this.leavingDcp = false;
							this.dcpPending = false;
							reportStatus();
							this.state = ConnectionState.ON_DESTROY;
							break;
						}
					// While in this state, only the 5 s ON_DCP_READY wait is armed, so a timeout
					// means DCP never started.
					case ON_TIMEOUT_EXPIRED:
						this.stateTimer.cancel();
						scheduleCheck();
						this.dcpFailed = true;
						this.connected = false;
						this.enteringDcp = false;
						this.leavingDcp = false;
						this.dcpPending = false;
						reportStatus();
						this.state = ConnectionState.ON_DESTROY;
						break;
					case ON_DESTROY:
						this.stateTimer.cancel();
						handleDestroy(event);
						break;
				}
				break;
			case DISCONNECTING:
				switch (event) {
					// The hardware came back before DCP was confirmed, so the link is rebuilt as a
					// return from DCP.
					case ON_START:
						this.stateTimer.cancel();
						this.leavingDcp = true;
						this.dcpTimer.cancel();
						handleConnectStep(event);
						break;
					case ON_DCP_SWITCH:
						this.stateTimer.cancel();
						if (this.dcpPending) {
							clearDcpFailed(this);
							this.enteringDcp = true;
							reportStatus();
							this.state = ConnectionState.DCP_ENTER;
							break;
						}
						break;
					// dcpFailed is left as the detach set it, so the report posts the failure
					// before Disconnected.
					case ON_TIMEOUT_EXPIRED:
						this.stateTimer.cancel();
						scheduleCheck();
						this.connected = false;
						this.enteringDcp = false;
						this.leavingDcp = false;
						this.dcpPending = false;
						reportStatus();
						this.state = ConnectionState.ON_DESTROY;
						break;
					case ON_DESTROY:
						this.stateTimer.cancel();
						handleDestroy(event);
						break;
				}
				break;
			case DCP_ENTER:
				switch (event) {
					case ON_START:
						this.stateTimer.cancel();
						this.leavingDcp = true;
						this.dcpTimer.cancel();
						handleConnectStep(event);
						break;
					// Detaching while in DCP starts the wait for the device to come back; ON_START
					// within that wait reconnects.
					case ON_HW_DETACHED:
						this.stateTimer.cancel();
						this.stateTimer.scheduleAfter(DcpSettings.getCurrentLevel(this));
						this.state = ConnectionState.DCP_LEAVE;
						this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEVICE_PREPARE_LEAVE_DCP, "Joyride Preparing Reconecting");
						break;
					case ON_DESTROY:
						this.stateTimer.cancel();
						handleDestroy(event);
						break;
				}
				break;
			case DCP_LEAVE:
				switch (event) {
					case ON_START:
						this.stateTimer.cancel();
						this.leavingDcp = true;
						this.dcpTimer.cancel();
						handleConnectStep(event);
						break;
					// The device did not return in time. With connected and enteringDcp cleared,
					// the report posts Disconnected.
					case ON_TIMEOUT_EXPIRED:
						this.stateTimer.cancel();
						scheduleCheck();
						this.connected = false;
						this.enteringDcp = false;
						this.leavingDcp = false;
						reportStatus();
						this.state = ConnectionState.ON_DESTROY;
						break;
					case ON_DESTROY:
						this.stateTimer.cancel();
						handleDestroy(event);
						break;
				}
				break;
			// Once here, only ON_DESTROY does anything, and other events are ignored.
			case ON_DESTROY:
				handleDestroy(event);
				break;
			case WAIT_BEFORE_CONNECTING:
				switch (event) {
					case ON_TIMEOUT_EXPIRED:
						// Opening the protocol does not mark the link connected; that waits for
						// ON_CONNECTION_COMPLETE.
						if (this.protocol.startAuth()) {
							this.enteringDcp = false;
							this.dcpPending = false;
							this.connected = false;
							this.state = ConnectionState.CONNECTED;
							logDebug("Protocol was open");
							break;
						} else {
							logDebug("Failed to open the protocol");
							scheduleCheck();
							this.state = ConnectionState.ON_DESTROY;
							break;
						}
					case ON_HW_DETACHED:
						this.stateTimer.cancel();
						scheduleCheck();
						this.state = ConnectionState.ON_DESTROY;
						break;
					case ON_DESTROY:
						this.stateTimer.cancel();
						handleDestroy(event);
						break;
				}
				break;
		}
		// Both arrays are indexed by ordinal and must list the LifecycleEvent and ConnectionState
		// constants in their declared order.
		String[] lifecycle = {"ON_CREATE", "ON_START", "ON_DCP_SWITCH", "ON_DCP_READY", "ON_CONNECTION_COMPLETE", "ON_HW_DETACHED", "ON_TIMEOUT_EXPIRED", "ON_DESTROY"};
		String[] conn = {"ON_CREATE", "ON_START", "CONNECTED", "DISCONNECTING", "DCP_ENTER", "DCP_LEAVE", "ON_DESTROY", "WAIT_BEFORE_CONNECTING"};
		logDebug("state: " + conn[last.ordinal()] + "\nevent: " + lifecycle[event.ordinal()] + "\n");
	}

	private void logDebug(String msg) {
		this.hub.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.DEBUG, msg);
	}

	private void scheduleCheck() {
		// A new task is created on each call and not kept, so handleDestroy cannot cancel it.
		new StopRequestTask(this).scheduleAfter(200L);
	}

	static void onClientUnbound(JoyrideService service, Message message) {
		if (message.obj != null) {
			service.hub.getDispatcher().removeHandler((com.ralroren.util.CallbackHandler) message.obj);
		}
	}

	private void handleDestroy(LifecycleEvent event) {
		// Callers pass other events here too, and only ON_DESTROY releases resources.
		if (event == LifecycleEvent.ON_DESTROY) {
			this.stateTimer.cancel();
			this.dcpTimer.cancel();
			// Matches the registration in the ON_CREATE step; the hardware receiver is registered
			// nowhere else.
			unregisterReceiver(this.hwReceiver);
			// Foreground mode starts only when the action handler is created, so stopForeground
			// runs only in that case.
			if (this.actionHandler != null) {
				this.actionHandler.stop();
				stopForeground(true);
				com.ralroren.actions.AlertManager.notifyServiceState(this, com.ralroren.actions.ServiceState.SERVICE_STOPPED);
			}
			if (this.protocol != null) {
				this.protocol.stop();
			}
			// Clears every handler, including bound clients' handlers and serviceListener.
			this.hub.getDispatcher().clearHandlers();
			com.ralroren.debug.DebugSession.stopSession(this.hub);
		}
	}

	private void handleConnectStep(LifecycleEvent event) {
		switch (event) {
			// Builds a fresh transport for the recorded type, then waits 1000 ms in
			// WAIT_BEFORE_CONNECTING before opening the protocol.
			case ON_START:
				Transport transport = null;
				switch (this.sioType) {
					case ADB:
						transport = new SocketTransport(1234, 1000);
						break;
					case AOA:
						transport = new UsbTransport();
						break;
				}
				this.protocol = new JoyrideProtocol(transport, this.hub);
				this.state = ConnectionState.WAIT_BEFORE_CONNECTING;
				this.stateTimer.scheduleAfter(1000L);
				return;
			case ON_HW_DETACHED:
				this.stateTimer.cancel();
				scheduleCheck();
				this.state = ConnectionState.ON_DESTROY;
				return;
			case ON_DESTROY:
				this.stateTimer.cancel();
				handleDestroy(event);
				return;
			default:
				return;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The hub must exist before ON_CREATE, because that step uses its dispatcher.
		this.hub = new ServiceEnvironment(this);
		handleEvent(LifecycleEvent.ON_CREATE);
		Log.d("JoyrideService", "OnCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handleEvent(LifecycleEvent.ON_DESTROY);
		Log.d("JoyrideService", "OnDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent, so no ON_START is fed and no transport is
		// built.
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Bundle.getInt returns 0 for a missing key, so extras without SIO_TYPE select the
				// first TransportType.
				this.sioType = TransportType.values()[extras.getInt("SIO_TYPE")];
				handleEvent(LifecycleEvent.ON_START);
			}
		}
		Log.d("JoyrideService", "OnStart");
		return START_STICKY;
	}
}
