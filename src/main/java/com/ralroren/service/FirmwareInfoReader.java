package com.ralroren.service;

/**
 * Reads the firmware name as up to 30 nonzero bytes starting at byte 1, followed by the version.
 */
public final class FirmwareInfoReader {

	final ResponseFrame owner;
	private String name;
	private String version;

	public FirmwareInfoReader(ResponseFrame owner) {
		this.owner = owner;
	}

	private void readName() {
		byte[] buffer = new byte[readNameLength()];
		// The length is recomputed each pass; it scans the same bytes, so it stays the same.
		for (int i = 0; i < readNameLength(); i++) {
			buffer[i] = (byte) owner.readByte(1 + i);
		}
		name = new String(buffer, 0, readNameLength());
		readVersion();
	}

	private int readNameLength() {
		int count;
		for (count = 0; count < 30; count++) {
			if (owner.readByte(1 + count) == 0) {
				break;
			}
		}
		return count;
	}

	/**
	 * Returns the length of the version: the nonzero run after the name and its terminator.
	 */
	private int readVersionLength() {
		int i, j = 0;
		for (i = 0; i < 30; i++) {
			if (owner.readByte(i) == 0) {
				break;
			}
		}
		for (; j < 30; j++) {
			if (owner.readByte(i + 1 + j) == 0) {
				break;
			}
		}
		return j;
	}

	private void readVersion() {
		byte[] buffer = new byte[readVersionLength()];
		for (int i = 0; i < readVersionLength(); i++) {
			// The version bytes start just past the name and its terminator.
			buffer[i] = (byte) owner.readByte(2 + readNameLength() + i);
		}
		version = new String(buffer, 0, readVersionLength());
	}

	public final String getName() {
		readName();
		return name;
	}

	public final String getVersion() {
		readName();
		return version;
	}

}
