package com.ralroren.debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.ralroren.util.CallbackHandler;

/**
 * Manages binding to the event log service and sends get/clear log
 * requests to it. Results are delivered to the given callback handler.
 */
public final class EventLogConnection implements ServiceConnection {
	/**
	 * Tracks the bindService result, not whether onServiceConnected has run yet.
	 */
	private boolean bound;
	private CallbackHandler listener;
	private Messenger messenger = null;
	
	public EventLogConnection(CallbackHandler eventListener) {
		this.listener = eventListener;
		this.bound = false;
	}

	/**
	 * Request clear log operation.
	 */
	public final void sendClearCommand() {
		try {
			// Nothing is sent before onServiceConnected or after a disconnect, while there is no
			// messenger.
			if (this.bound && messenger != null) {
				Message message = Message.obtain();
				message.what = LogCommand.CLR_LOG.ordinal();
				message.obj = listener;
				messenger.send(message);
			}
		} catch (RemoteException re) {}
	}

	/**
	 * Start service and bind connection.
	 */
	public final boolean bind(Context context) {
		Intent intent = new Intent(context, EventLogService.class);
		// Started as well as bound, so the service and its buffer survive after the last unbind.
		context.startService(intent);
		this.bound = context.bindService(intent, this,
				Context.BIND_AUTO_CREATE);
		Log.d("EventLogService", "Open");
		return this.bound;
	}

	public final void unbind(Context context) {
		if (this.bound) {
			try {
				// Errors from unbinding are ignored so that bound is still reset.
				context.unbindService(this);
			} catch (Exception e) {}
			this.bound = false;
		}
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// As soon as the binder arrives, the buffer is requested so the listener receives it
		// without asking.
		messenger = new Messenger(service);
		if (this.listener != null) {
			try {
				if (this.bound) {
					Message message = Message.obtain();
					message.what = LogCommand.GET_LOG.ordinal();
					message.obj = this.listener;
					messenger.send(message);
				}
			} catch (RemoteException re) {}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// bound stays true, so unbind still releases the binding; sends wait for a messenger.
		messenger = null;
	}
}
