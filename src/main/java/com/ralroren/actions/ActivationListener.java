package com.ralroren.actions;

import com.ralroren.AppUtils;
import com.ralroren.util.DelayedTask;

final class ActivationListener extends DelayedTask {

	final ActionHandler owner;
	
	ActivationListener(ActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onTick() {
	    
	    // On the first tick after connecting, the services are started. Later ticks only keep the
	    // flag set.
	    if(owner.connecting == false) {

	        if(!owner.pending) {
	            
	            // The go-home step runs only below Honeycomb.
	            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
	                AppUtils.goHome(owner.host.getContext());
	            
	            ActionHandler.handleConnect(owner);
	        }
            
	        ActionHandler.resetLoopIndex(owner);
	        // Start the police reporter
	        owner.policeReporter.start(owner.host.getContext());
        // From now on the reporter's internet changes are shown.
        owner.ready = true;
	        owner.phoneController.start();
	        
	        // If enabled, keep the screen awake
	        if(owner.settings.isKeepAwake())
	            owner.wakeLockManager.start();
	    }
	    
		// Set on every tick, so the start block runs once until a disconnect clears the flag.
		owner.connecting = true;
	}
}
