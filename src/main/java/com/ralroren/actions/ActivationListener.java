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
	            
	            // The go-home step runs only below API level 11.
	            if(android.os.Build.VERSION.SDK_INT < 11)
	                AppUtils.goHome(owner.host.getContext());
	            
	            ActionHandler.handleConnect(owner);
	        }
            
	        ActionHandler.resetLoopIndex(owner);
	        // Start the police reporter
	        owner.policeReporter.start(owner.host.getContext());
        // From now on the reporter's internet changes are shown.
        owner.ready = true;
	        owner.callManager.start();
	        
	        // If enabled, start audio playback
	        if(owner.settings.isRepeatEnabled())
	            owner.audioController.start();
	    }
	    
		// Set on every tick, so the start block runs once until a disconnect clears the flag.
		owner.connecting = true;
	}
}
