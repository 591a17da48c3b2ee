/*
 * Runs the device session over a Transport. startAuth opens the transport, registers the event
 * handler, starts the reader and transmitter, and queues an authentication request built from a
 * freshly generated challenge. Incoming packets arrive in onFrameReceived, which decodes byte 0:
 * CONTROL frames suspend or resume the transmitter, the auth answer and any frame after
 * authentication are acknowledged and passed to dispatchResponse, and other frames get an
 * AUTH_ERROR reply. The authenticated flag is set only by a verified answer and cleared by stop;
 * it gates every command sender, so commands issued before authentication are dropped.
 */
package com.ralroren.service;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DelayedTask;
import com.ralroren.util.DispatchMessage;

public final class JoyrideProtocol {

	private Transport connection;
	TxController transmitter;
	ServiceEnvironment context;
	private CallbackHandler sessionEvents;
	private SerialReader reader;
	/**
	 * Set only in dispatchResponse after verify succeeds; checked by onFrameReceived and by each
	 * command sender.
	 */
	boolean authenticated;
	private ChallengeKeys authSession;
	/**
	 * Scheduled 15 s after authentication and cancelled in stop.
	 */
	private DelayedTask timeoutTask;

	public JoyrideProtocol(Transport connection, ServiceEnvironment context) {
		// Registered with the dispatcher in startAuth and removed first thing in stop.
		this.sessionEvents = new ProtocolEventDispatcher(this);
		this.timeoutTask = new AliveTimeoutTask(this);
		this.connection = connection;
		this.context = context;
		this.reader = new SerialReader(connection, this.context);
		this.transmitter = new TxController(connection, this.context);
		this.authSession = new ChallengeKeys();
		this.authenticated = false;
	}

	private void dispatchResponse(ResponseFrame response) {
		switch (response.readNotifyType()) {
			case AUTH_ANSWER_REQUEST: {
				logDebug("Authentication Answer Received");
				int authResponse = response.authAnswer.getSessionId();
				// The session id at byte 1 must pass verify against the challenge generated in
				// startAuth; otherwise a protocol error is logged and authenticated stays false.
				if (authSession.verify(authResponse)) {
					authSession.encrypt(response.authAnswer.getCounter());
					authenticated = true;
					// 15 * 1000 = 15000 ms.
					timeoutTask.scheduleAfter(15 * 1000L);
					logEvent(DeviceEvent.PROTOCOL_READY, 0, null, "Joyride Protocol Ready");
					if (authenticated) {
						logDebug("writeCommandAuthAnswer");
						// Built from authSession only after encrypt has received the counter read
						// from byte 5.
						AuthAnswerPacket notify = new AuthAnswerPacket(new Connection(), authSession);
						transmitter.send(notify, TxPriority.COMMAND);
					}
					// Both requests check authenticated, so they go out only because the flag was
					// set above.
					sendGetVoltage();
					sendGetPushStatus();
				} else {
					logEvent(DeviceEvent.PROTOCOL_ERROR, 0, null, "Joyride Protocol Error");
				}
			}
			break;
			case PUSH: {
				if (response.push.isPressed()) {
					logEvent(DeviceEvent.JED_PUSH_PRESS, 0, response.push, "Push Press");
				} else {
					logEvent(DeviceEvent.JED_PUSH_RELEASE, 0, response.push, "Push Release");
				}
				// Sent after both a press and a release, with the count as the event value.
				logEvent(DeviceEvent.JED_PRESS_COUNT, response.push.getPressCount(), response.push, "Push Press Count " + response.push.getPressCount());
			}
			break;
			case VOLTAGE: {
				logEvent(DeviceEvent.JED_VOLTAGE_STATUS, response.voltage.getVoltage(), response.voltage, "Voltage Changed : " + response.voltage.getVoltage());
			}
			break;
			case FIRMWARE_INFO: {
				logEvent(DeviceEvent.JED_FIRMWARE_INFO, 0, response.firmwareInfo, "Firmware Info \nNAME : " + response.firmwareInfo.getName() + "\nVER : " + response.firmwareInfo.getVersion());
			}
			break;
			case DCP_READY: {
				logEvent(DeviceEvent.PROTOCOL_DCP_READY, 0, null, "Dcp Ready");
			}
			break;
			case LONG_PRESS_READY: {
				logEvent(DeviceEvent.JED_LONG_PRESS_READY, 0, null, "Long Press Ready");
			}
			break;
			case PUSH_REQUEST_DCP: {
				logEvent(DeviceEvent.JED_PUSH_DCP, 0, null, "Push Request Dcp");
			}
			break;
			// CONTROL also lands here, but onFrameReceived handles it and never passes it on.
			default:
				logDebug("Unknown notify");
		}
	}

	void sendNack() {
		ControlPacket frame = new ControlPacket(new Connection(), ResponseCode.NACK);
		transmitter.send(frame, TxPriority.CONTROL);
	}

	void sendSetLed(int color) {
		if (authenticated) {
			logDebug("writeSetLed");
			SetLedColorCommand packet = new SetLedColorCommand(new Connection(), color);
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	void onFrameReceived(DispatchMessage message) {
		ResponseFrame frame = new ResponseFrame();
		// Every reader in the frame decodes from the data taken from this payload.
		frame.copyFrom((Packet) message.payload);
		NotifyType type = frame.readNotifyType();
		// Null when byte 0 is outside the NotifyType ordinals, for example 8 or above with eight
		// types, or negative; such a frame is NACKed.
		if (type == null) {
			logDebug("Unknown notify");
			sendNack();
			return;
		}
		if (type == NotifyType.CONTROL) {
			// Each branch re-decodes byte 1; statuses with no branch, such as CMD_NOT_SUPPORTED,
			// are ignored.
			if (frame.readAckStatus() == AckStatus.ACK) {
				// ACK and AUTH_ERROR suspend the transmitter; only NACK resumes it.
				transmitter.suspend();
				context.getDispatcher().sendDescription(LogCategory.PROTOCOL, DeviceEvent.DEBUG, "CONTROL ACK");
			} else if (frame.readAckStatus() == AckStatus.NACK) {
				transmitter.resume();
				context.getDispatcher().sendDescription(LogCategory.PROTOCOL, DeviceEvent.DEBUG, "CONTROL NACK");
			} else if (frame.readAckStatus() == AckStatus.AUTH_ERROR) {
				transmitter.suspend();
				context.getDispatcher().sendFull(LogCategory.PROTOCOL, DeviceEvent.PROTOCOL_ERROR, 2, null, "AUTHENTICATION ERROR");
			}
		} else if (type == NotifyType.AUTH_ANSWER_REQUEST) {
			// Accepted before authentication, because this answer is what sets authenticated.
			sendAck();
			dispatchResponse(frame);
		} else if (authenticated) {
			// The ACK is queued before dispatch queues any follow-up commands.
			sendAck();
			dispatchResponse(frame);
		} else {
			// Notifications before authentication are rejected
			ControlPacket reply = new ControlPacket(new Connection(), ResponseCode.AUTH_ERROR);
			transmitter.send(reply, TxPriority.CONTROL);
		}
	}

	void sendLedIdlePattern(OwnedRange pattern) {
		if (authenticated) {
			logDebug("writeLedIdlePattern");
			LedPatternCommand packet = new LedPatternCommand(new Connection(), pattern);
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	void sendUpdateHwSettings(DcpSettings settings) {
		if (authenticated) {
			logDebug("writeCommandUpdateHwSettings");
			HwSettingsPacket packet = new HwSettingsPacket(new Connection(), settings);
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	private void logEvent(DeviceEvent type, int value, Object raw, String message) {
		// value carries numbers such as the voltage or press count; raw is the reader that decoded
		// them, or null.
		context.getDispatcher().sendFull(LogCategory.PROTOCOL, type, value, raw, message);
	}

	void logDebug(String text) {
		context.getDispatcher().sendDescription(LogCategory.PROTOCOL, DeviceEvent.DEBUG, text);
	}

	void sendDcpRequest(int value) {
		if (authenticated) {
			logDebug("writeCommandDcpRequest");
			DcpRequestPacket packet = new DcpRequestPacket(new Connection(), value);
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	final void sendAck() {
		ControlPacket frame = new ControlPacket(new Connection(), ResponseCode.ACK);
		transmitter.send(frame, TxPriority.CONTROL);
	}

	void sendGetFirmwareInfo() {
		if (authenticated) {
			logDebug("writeCommandGetFirmwareInfo");
			FirmwareInfoPacket packet = new FirmwareInfoPacket(new Connection());
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	final void sendGetVoltage() {
		if (authenticated) {
			logDebug("writeGetVoltage");
			VoltagePacket packet = new VoltagePacket(new Connection());
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	final void sendGetPushStatus() {
		if (authenticated) {
			logDebug("writeGetPushStatus");
			PushStatusPacket frame = new PushStatusPacket(new Connection());
			transmitter.send(frame, TxPriority.COMMAND);
		}
	}

	void sendImAlive() {
		if (authenticated) {
			logDebug("writeImAlive");
			ImAlivePacket packet = new ImAlivePacket(new Connection());
			transmitter.send(packet, TxPriority.COMMAND);
		}
	}

	public final boolean startAuth() {
		// If the transport fails to open, nothing is registered or started and false is returned.
		if (connection.open(context.getContext())) {
			context.getDispatcher().addHandler(sessionEvents);
			reader.startReading();
			transmitter.start();
			logDebug("writeCommandAuthRequest");
			// Regenerated before each request; the answer's session id is later checked by verify
			// on this same object.
			authSession.generate();
			AuthRequestPacket frame = new AuthRequestPacket(new Connection(), authSession);
			transmitter.send(frame, TxPriority.COMMAND);
			return true;
		}
		return false;
	}

	/**
	 * The callback is removed first so events raised during teardown are not handled; a later
	 * startAuth needs a new handshake.
	 */
	public final void stop() {
		context.getDispatcher().removeHandler(sessionEvents);
		// Clearing the flag makes every command sender drop calls until the next verified answer.
		authenticated = false;
		connection.close();
		timeoutTask.cancel();
		transmitter.stop();
		reader.stopReading();
	}

}
