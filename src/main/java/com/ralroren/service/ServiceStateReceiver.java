package com.ralroren.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** listens to the service's broadcasts, rebinds when the service
 *  has started and unbinds when it is safe to be stopped */
final class ServiceStateReceiver extends BroadcastReceiver
{
	/**
	 * Shares the connection's bound flag, so binds and unbinds from either side stay in step.
	 */
	final JoyrideServiceConnection owner;

	ServiceStateReceiver(JoyrideServiceConnection owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// getAction() is assumed non-null; only the two filtered actions reach this receiver.
		if(intent.getAction().equals("com.ralroren.action.ServiceStarted")) {
			if (!owner.bound) {
				// Binds again only if not already bound, so repeated start broadcasts do not stack
				// bindings.
				owner.bound = context.bindService(
						new Intent(context, JoyrideService.class),
						owner,
						Context.BIND_AUTO_CREATE
						);
			}
		}
		if(intent.getAction().equals("com.ralroren.action.ServiceSafeToBeStopped")) {
			if (owner.bound) {
				// Same order as unregister: remove the listener first, then unbind.
				owner.removeListener();
				try {
					context.unbindService( owner );
				}
				catch (Exception e) { /* do nothing */ }
				owner.bound = false;
			}
		}
	}
}
