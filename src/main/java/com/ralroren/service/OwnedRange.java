package com.ralroren.service;

/**
 * Links a Connection to a min and max range, with the fields left mutable.
 */
public final class OwnedRange {
	final Connection owner;
	int minValue;
	int maxValue;

	public OwnedRange(Connection owner2, int min, int max) {
		this.owner = owner2;
		this.minValue = min;
		this.maxValue = max;
	}
}
