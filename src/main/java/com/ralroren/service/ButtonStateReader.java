package com.ralroren.service;

/**
 * Decodes a push frame: byte 1 is the pressed flag, and the press count is the low byte of the int
 * at 7.
 */
public final class ButtonStateReader {
	final ResponseFrame owner;

	private boolean pressed;
	private int buttonId;
	private int pressCount;

	public ButtonStateReader(ResponseFrame owner) {
		this.owner = owner;
	}

	private void refresh() {
		pressed = 1 == owner.readByte(1);
		buttonId = owner.readInt(3);
		pressCount = owner.readInt(7) & 0xFF;
	}

	public final boolean isPressed() {
		refresh();
		return pressed;
	}

	public final int getPressCount() {
		refresh();
		return pressCount;
	}
}
