package com.ralroren.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import com.ralroren.util.CallbackHandler;
import com.ralroren.util.DispatchMessage;

/**
 * Connection to the JoyrideService that lets activities send
 * commands to it and receive its callbacks.
 */
public final class JoyrideServiceConnection
	implements ServiceConnection {

	// --- attributes   ---------------------------------------------

	private CallbackHandler listener;               // user-defined listener
	/**
	 * Stays null until onServiceConnected and is cleared again on disconnect, along with bound,
	 * which guards each send.
	 */
	private Messenger messenger = null;             // Messenger to the Service

	/** true while bound to the service */
	boolean bound;
	/**
	 * Makes unregister run only once, since unregistering the receiver a second time throws.
	 */
	private boolean unregistered  = false;
	private final BroadcastReceiver mReceiver = new ServiceStateReceiver(this);

	// --- construction   -------------------------------------------

	public JoyrideServiceConnection(final CallbackHandler listener) {
		this.listener = listener;
		bound = false;
	}

	// --- methods   ------------------------------------------------

	/** stops listening to callbacks from the service */
	final void removeListener()
	{
		// The messenger is not checked for null here, so callers must reach this only while bound.
		if (listener != null) {
			try {
				Message msg = Message.obtain();
				// The listener object travels in msg.obj, which works only within one process, not
				// across a remote binder.
				msg.what = DeviceEvent.USR_REM_LISTENER.ordinal();
				msg.obj = listener;
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** sends an asynch message to the service */
	public final void sendChangeSettings()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_CHANGE_SETTINGS.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** sends an asynch message to the service */
	public final void setLed( int i )
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_SET_LED.ordinal();
				msg.arg1 = i;
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** sends an asynch message to the service */
	public final void updateHwSettings(DcpSettings settings)
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_UPDATE_HW_SETTINGS.ordinal();
				msg.obj = settings;
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** registers for a connection with the service
	 *      (usually called from within an activity) */
	public final boolean register(Context context)
	{

		IntentFilter mIntentFilter = new IntentFilter();
		// These broadcasts let the receiver bind again after a service restart and unbind when the
		// service may stop.
		mIntentFilter.addAction("com.ralroren.action.ServiceStarted");

		mIntentFilter.addAction("com.ralroren.action.ServiceSafeToBeStopped");
		context.registerReceiver(mReceiver, mIntentFilter );

		// Returns whether binding started; bound itself is set only once onServiceConnected runs.
		return context.bindService(
				new Intent(context, JoyrideService.class),
				this,
				Context.BIND_AUTO_CREATE
		);
	}

	/** asynchronously sends a push-DCP request to the service
	 */
	public final void pushDcp()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				// Sends a JED_ command, which the service handler forwards to the dispatcher
				// rather than handling itself.
				msg.what = DeviceEvent.JED_PUSH_DCP.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** unregisters from a connection with the service
	 *      (usually called from within an activity) */
	public final void unregister(Context context)
	{
		if (!unregistered) {

			if (bound ) {
				// The listener is removed before unbinding, while the messenger can still reach
				// the service.
				removeListener();
			}
			// Unbinds even before onServiceConnected has run, so a pending binding is released.
			try {
				context.unbindService( this );
			}
			catch (Exception e) { /* do nothing */ }
			// Cleared even if unbindService threw, so no later sends go to a dead messenger.
			bound = false;
			// This runs even when not bound, because register always installs the receiver.
			context.unregisterReceiver(mReceiver);
			if (listener != null) {
				// Drops callbacks already queued so nothing reaches the listener after
				// unregistering.
				listener.removeCallbacksAndMessages(null);
			}
			unregistered = true;
		}
	}

	/** asks the service to enter the hardware menu */
	public final void enterHwMenu()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_ENTER_HW_MENU.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** asks the service to leave the hardware menu */
	public final void leaveHwMenu()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_LEAVE_HW_MENU.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** asks the service to enter the color menu */
	public final void enterColorMenu()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_ENTER_COLOR_MENU.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** asks the service to leave the color menu */
	public final void leaveColorMenu()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_LEAVE_COLOR_MENU.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	/** asks the service to dismiss the rapid charge warning
	 */
	public final void dismissRapidCharge()
	{
		if (bound) {
			try {
				Message msg = Message.obtain();
				msg.what = DeviceEvent.USR_DISMISS_RAPID_CHARGE.ordinal();
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
	}

	// --- override ServiceConnection   -----------------------------

	/** @param className is ignored
	 *  @param service provides a handle for the messenger. */
	@Override
	public final void onServiceConnected( final ComponentName className,
			final IBinder service )
	{
		messenger = new Messenger( service );
		if (listener != null) {
			try {
				Message msg = Message.obtain();
				// The listener is registered before bound becomes true, so it is attached before
				// any other command can be sent.
				msg.what = DeviceEvent.USR_ADD_LISTENER.ordinal();
				msg.obj = listener;
				messenger.send(msg);
			} catch (RemoteException e) { /* do nothing */ }
		}
		bound = true;
	}

	/** this is usually only called if the service is destroyed or
	 *      crashed. @param className is ignored */
	@Override
	public final void onServiceDisconnected( final ComponentName className )
	{
		// Senders stop here until the service is connected again.
		messenger = null;
		bound = false;
		if (listener != null) {
			DispatchMessage payload = new DispatchMessage();
			payload.target = LogCategory.SERVICE;
			payload.callback = DeviceEvent.DEVICE_DISCONNECTED;
			// Fakes a DEVICE_DISCONNECTED callback from the SERVICE source so the listener reacts
			// the same way as to a real disconnect.
			Message msg = Message.obtain(listener, 0,0,0,payload);
			try {
				msg.sendToTarget();
			} catch (Exception e) { /* do nothing */ }
		}
	}
}
