/*
 * Receives the log service's reply to a buffer request and stores its payload, cast to LogBuffer,
 * as the session's buffer.
 */
package com.ralroren.debug;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class BufferUpdateHandler extends CallbackHandler {
	final LogSession session;
	
	BufferUpdateHandler(LogSession session) {
		super();
		this.session = session;
	}

	@Override
	public final void onResult(DispatchMessage msg) {
		this.session.buffer = (LogBuffer) msg.payload;
	}
}
