package com.ralroren.service;

/**
 * Incoming frame; byte 0 is the notify type, and each reader decodes its own type's layout from
 * the same buffer.
 */
public final class ResponseFrame extends Packet {

	public PushStatusReader authAnswer;
	public FirmwareInfoReader firmwareInfo;
	public ButtonStateReader push;
	public ReservedFrameSectionA reservedA;
	public PressStatusReader voltage;
	public ReservedFrameSectionB reservedB;
	public ReservedFrameSectionC reservedC;

	public ResponseFrame() {
		this.authAnswer = new PushStatusReader(this);
		this.firmwareInfo = new FirmwareInfoReader(this);
		this.push = new ButtonStateReader(this);
		this.reservedA = new ReservedFrameSectionA(this);
		this.voltage = new PressStatusReader(this);
		this.reservedB = new ReservedFrameSectionB(this);
		this.reservedC = new ReservedFrameSectionC(this);
	}

	public final NotifyType readNotifyType() {
		NotifyType[] types = NotifyType.values();
		int index = readByte(0);
		// Out-of-range codes give null, which the caller answers with a NACK.
		return index >= 0 && index < types.length ? types[index] : null;
	}

	public final AckStatus readAckStatus() {
		AckStatus[] statuses = AckStatus.values();
		// The ack status is the ordinal in byte 1 and only means anything for CONTROL frames.
		int index = readByte(1);
		return index >= 0 && index < statuses.length ? statuses[index] : null;
	}
}
