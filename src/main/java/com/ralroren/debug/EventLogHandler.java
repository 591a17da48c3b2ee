/*
 * Runs inside the log service and answers client commands, chosen by message code.
 */
package com.ralroren.debug;

import android.os.Handler;
import android.os.Message;

import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

final class EventLogHandler extends Handler {
	final EventLogService service;
	
	EventLogHandler(EventLogService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		DispatchMessage result;
		Message message;
		
		// msg.what must be a LogCommand ordinal; any other value throws
		// ArrayIndexOutOfBoundsException.
		switch (LogCommand.values()[msg.what]) {
		case GET_LOG:
			result = new DispatchMessage();
			result.payload = this.service.buffer;
			// msg.obj must be the client's CallbackHandler; the reply goes to it with the
			// service's own buffer as payload, so client and service share one list.
			message = Message.obtain((CallbackHandler) msg.obj, 0, 0, 0, result);
			try {
				message.sendToTarget();
			} catch (Exception e) {}
			
			break;
		case CLR_LOG:
			// Clears the shared list in place, so clients holding it see it empty.
			this.service.buffer.clear();
			break;
		default:
			break;
		}
	}
}
