/*
 * Appends each dispatched message to the session's buffer, dropping messages that arrive before
 * the service has supplied one or after detach.
 */
package com.ralroren.debug;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class EntryAddHandler extends CallbackHandler {
	final LogSession session;
	
	EntryAddHandler(LogSession session) {
		super();
		this.session = session;
	}

	@Override
	public void onResult(DispatchMessage msg) {
		if (this.session.buffer != null) {
			this.session.buffer.addEntry(msg);
		}
	}
}
