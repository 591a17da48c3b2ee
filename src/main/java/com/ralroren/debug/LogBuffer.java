/*
 * Wraps a growable list of DispatchMessage entries; getEntries returns the live list, so callers
 * see later additions and clears.
 */
package com.ralroren.debug;

import java.util.ArrayList;

import com.ralroren.util.DispatchMessage;

public final class LogBuffer {
	private ArrayList<DispatchMessage> entries = new ArrayList<DispatchMessage>();

	public final ArrayList<DispatchMessage> getEntries() {
		return this.entries;
	}

	public final void addEntry(DispatchMessage entry) {
		this.entries.add(entry);
	}

	public final void clear() {
		this.entries.clear();
	}
}
