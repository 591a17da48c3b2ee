/*
 * Decodes a status frame: voltage is the low 16 bits at byte 1, the window is at byte 3, the flags
 * are the int at byte 5, and the count is at byte 9.
 */
package com.ralroren.service;

public final class PressStatusReader {

	final ResponseFrame owner;

	private int voltage;
	private int flags;
	private int pressCount;
	private int pressWindow;

	public PressStatusReader(ResponseFrame owner) {
		this.owner = owner;
	}

	/**
	 * Called by each getter, so values always reflect the frame's current bytes.
	 */
	private void refresh() {
		voltage = owner.readInt(1) & 0xFFFF;
		pressWindow = owner.readInt(3) & 0xFFFF;
		flags = owner.readInt(5);
		pressCount = owner.readInt(9) & 0xFFFF;
	}

	public final int getVoltage() {
		refresh();
		return voltage;
	}

	public final int getPressCount() {
		refresh();
		return pressCount;
	}

}
