/*
 * Collects dispatched messages into a LogBuffer obtained from the event log service. attach
 * registers the entry handler and binds a connection whose first reply fills the buffer; entries
 * before that are dropped. detach unbinds, drops the buffer and unregisters, and needs attach to
 * have run.
 */
package com.ralroren.debug;

import com.ralroren.util.CallbackHandler;
import com.ralroren.service.ServiceEnvironment;

public final class LogSession {
	LogBuffer buffer = null;
	private EventLogConnection connection;
	private CallbackHandler bufferHandler = new BufferUpdateHandler(this);
	private CallbackHandler entryHandler = new EntryAddHandler(this);

	public final void attach(ServiceEnvironment environment) {
		environment.getDispatcher().addHandler(entryHandler);
		connection = new EventLogConnection(bufferHandler);
		connection.bind(environment.getContext());
	}

	public final void detach(ServiceEnvironment environment) {
		connection.unbind(environment.getContext());
		buffer = null;
		environment.getDispatcher().removeHandler(entryHandler);
	}
}
