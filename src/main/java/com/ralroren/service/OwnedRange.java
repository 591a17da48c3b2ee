package com.ralroren.service;

/**
 * An LED idle pattern: the colour and the idle timeout in ms, with its Connection.
 */
public final class OwnedRange {
	final Connection owner;
	int color;
	int timeout;

	public OwnedRange(Connection owner, int color, int timeout) {
		this.owner = owner;
		this.color = color;
		this.timeout = timeout;
	}
}
